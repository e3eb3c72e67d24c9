/*
 * Head of the convoy, following its parent's x at laneOffset. tick() moves two OrbitEffect images
 * round small circles, animates three wheel sprites and bobs the body; paint() draws body, wheels,
 * then the circling images on top. enter() must run before tick() does anything.
 */
package app.game;

import app.screen.GameUtil;
import app.stage.Hotspot;
import engineModule.DeviceScreen;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Vehicle extends Hotspot {
    private Image bodyImage;
    public int width;
    public int height;
    private Image[] frames;
    private SpriteView[] segments;
    private OrbitEffect[] effects;
    public boolean running;
    private int laneOffset;
    private GameLevel parent;
    /**
     * Fixed line from enter(); wheels are drawn from it so they stay still while y bobs.
     */
    private int baseY;
    private byte bobPhase;

    public Vehicle(CarImages carImages, GameLevel level) {
        this.bodyImage = carImages.getHead();
        this.parent = level;
        this.width = this.bodyImage.getWidth();
        this.height = this.bodyImage.getHeight();
        this.frames = new Image[2];
        this.frames[0] = carImages.getBigWheel0();
        this.frames[1] = carImages.getBigWheel1();
        this.segments = new SpriteView[3];

        for (byte i = 0; i < this.segments.length; ++i) {
            this.segments[i] = new SpriteView(this.frames, 100);
        }

        // Start angles 270 and 90 put the two circling images half a turn apart, at offsets 18 and
        // 35.
        this.effects = new OrbitEffect[2];
        this.effects[0] = new OrbitEffect(carImages, 18);
        this.effects[0].setAngle(270);
        this.effects[1] = new OrbitEffect(carImages, 35);
        this.effects[1].setAngle(90);
    }

    public void dispose() {
        if (this.effects != null) {
            for (int i = 0; i < this.effects.length; ++i) {
                this.effects[i] = null;
            }

            this.effects = null;
        }

        if (this.segments != null) {
            for (int i = 0; i < this.segments.length; ++i) {
                this.segments[i] = null;
            }

            this.segments = null;
        }

        if (this.frames != null) {
            for (int i = 0; i < this.frames.length; ++i) {
                this.frames[i] = null;
            }

            this.frames = null;
        }

        this.bodyImage = null;
        this.parent = null;
    }

    public void paint(Graphics g) {
        g.setClip(0, 0, DeviceScreen.width, DeviceScreen.height);
        g.drawImage(this.bodyImage, this.x, this.y, GameUtil.anchorBottomLeft);

        for (byte i = 0; i < this.segments.length; ++i) {
            // Wheels are 17 px apart (0x11): at x + 11, x + 28 and x + 45.
            this.segments[i].draw(g, this.x + 11 + i * 0x11, this.baseY - this.height + 42, GameUtil.anchorTopLeft);
        }

        this.effects[0].paint(g);
        this.effects[1].paint(g);
    }

    /**
     * Unlike Rider, the head bobs y itself and keeps baseY fixed.
     */
    public void enter(int offset) {
        this.laneOffset = offset;
        this.x = this.parent.x + offset;
        this.y = this.baseY = this.parent.baseY;
        this.running = true;
    }

    public void tick() {
        if (this.running) {
            // The circling images are updated before x is refreshed, so they use the previous
            // tick's x and the bobbed y.
            this.effects[0].update(this.x, this.y - this.height);
            this.effects[1].update(this.x, this.y - this.height);
            this.x = this.parent.x + this.laneOffset;

            byte i;
            for (i = 0; i < this.segments.length; ++i) {
                this.segments[i].animate();
            }

            // bob up and down by one pixel
            if (this.bobPhase == 3) {
                // Same six-tick bob as Rider: y rises at phase 3 and returns at 6.
                --this.y;
            } else if (this.bobPhase == 6) {
                ++this.y;
                this.bobPhase = 0;
            }

            ++this.bobPhase;
        }

    }

    public void stop() {
        this.running = false;
    }
}
