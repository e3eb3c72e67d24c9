/*
 * One car of the convoy: each tick() it copies its parent's x plus laneOffset, animates five wheel
 * sprites, bobs its body by one pixel, and keeps the door sprite (icon) and any carried Mouse
 * positioned on it. enterLane() must run first to set the offset and base line; boardRider() then
 * takes a free Mouse from the shared targets array, and GameLevel later opens the door and
 * releases it.
 */
package app.game;

import app.screen.GameScreen;
import app.screen.GameUtil;
import app.stage.Hotspot;
import app.stage.Mouse;
import engineModule.DeviceScreen;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Rider extends Hotspot {
    private GameScreen screen;
    private Image image;
    public int imageWidth;
    public int imageHeight;
    private Image[] frames;
    private SpriteView[] slots;
    public ToggleSprite icon;
    public boolean boarding;
    public boolean riding;
    public boolean moving;
    private Mouse[] targets;
    public Mouse rider;
    private int laneOffset;
    private GameLevel parent;
    private int baseY;
    private byte bobPhase;
    /**
     * baseY at entry, kept fixed so the wheels drawn from it do not bob with the body.
     */
    private int startY;

    public Rider(GameScreen screen, CarImages carImages, GameLevel level, Mouse[] targetRows) {
        this.screen = screen;
        this.image = carImages.getBody();
        this.parent = level;
        this.targets = targetRows;
        this.imageWidth = this.image.getWidth();
        this.imageHeight = this.image.getHeight();
        this.frames = new Image[3];
        this.frames[0] = carImages.getSmallWheel0();
        this.frames[1] = carImages.getSmallWheel1();
        this.frames[2] = carImages.getSmallWheel2();
        this.slots = new SpriteView[5];

        for (byte i = 0; i < this.slots.length; ++i) {
            this.slots[i] = new SpriteView(this.frames, 0);
        }

        this.icon = new ToggleSprite(carImages);
    }

    /**
     * Door geometry relative to the car: closed image and left half at x + 34, right half at x +
     * 63, drawn from baseY - imageHeight + 10, so the door bobs with the body.
     */
    private void updateIcon() {
        this.icon.active = true;
        this.icon.xOn = this.x + 34;
        this.icon.xOff = this.x + 34;
        this.icon.xRight = this.x + 63;
        this.icon.drawY = this.baseY - this.imageHeight + 10;
        this.icon.y = this.baseY - 2;
    }

    public void dispose() {
        this.icon = null;
        if (this.slots != null) {
            for (byte i = 0; i < this.slots.length; ++i) {
                this.slots[i] = null;
            }

            this.slots = null;
        }

        if (this.frames != null) {
            for (int i = 0; i < this.frames.length; ++i) {
                this.frames[i] = null;
            }

            this.frames = null;
        }

        this.targets = null;
        this.parent = null;
        this.image = null;
        this.screen = null;
    }

    public void closeDoor() {
        this.icon.on = true;
    }

    public void openDoor() {
        // Only a car that boarded opens its door. A car that found no free rider keeps it closed.
        if (this.boarding) {
            this.icon.on = false;
        }

    }

    /**
     * Counts targets not marked inactive; e.g. with 4 targets, 2 in use and spawnLimit 3, the
     * first inactive one is taken. Since fewer than all targets are in use, the search always
     * finds one.
     */
    public void boardRider() {
        int activeCount = 0;

        int idx;
        for (idx = 0; idx < this.targets.length; ++idx) {
            if (!this.targets[idx].inactive) {
                ++activeCount;
            }
        }

        // take the first free target while the screen still allows more riders
        if (activeCount < this.screen.spawnLimit && activeCount < this.targets.length) {
            idx = 0;

            while (idx < this.targets.length) {
                if (this.targets[idx].inactive) {
                    this.rider = this.targets[idx];
                    this.riding = true;
                    this.placeRider();
                    this.rider.finishUp();
                    return;
                }

                ++idx;
            }

        } else {
            // Clearing boarding keeps the door closed in openDoor() and stops GameLevel from
            // calling startFlee() for this car.
            this.boarding = false;
        }
    }

    /**
     * Pins the carried Mouse under the door position each tick until GameLevel clears riding.
     */
    private void placeRider() {
        if (this.riding) {
            this.rider.x = this.x + 34;
            this.rider.y = this.baseY - 7;
        }

    }

    /**
     * Body bottom sits on baseY, which bobs; wheels use startY at x offsets 12, 21, 30, 64 and 73.
     */
    public void paint(Graphics g) {
        g.setClip(0, 0, DeviceScreen.width, DeviceScreen.height);
        g.drawImage(this.image, this.x, this.baseY, GameUtil.anchorBottomLeft);
        this.slots[0].draw(g, this.x + 12, this.startY - this.imageHeight + 30, GameUtil.anchorTopLeft);
        this.slots[1].draw(g, this.x + 21, this.startY - this.imageHeight + 30, GameUtil.anchorTopLeft);
        this.slots[2].draw(g, this.x + 30, this.startY - this.imageHeight + 30, GameUtil.anchorTopLeft);
        this.slots[3].draw(g, this.x + 64, this.startY - this.imageHeight + 30, GameUtil.anchorTopLeft);
        this.slots[4].draw(g, this.x + 73, this.startY - this.imageHeight + 30, GameUtil.anchorTopLeft);
    }

    /**
     * boarding is set true here and only boardRider() can clear it; the hotspot y sits 10 px above
     * the car's base.
     */
    public void enterLane(int offsetX) {
        this.laneOffset = offsetX;
        this.x = this.parent.x + offsetX;
        this.baseY = this.startY = this.parent.baseY;
        this.y = this.baseY - 10;
        this.icon.on = true;
        this.updateIcon();
        this.moving = true;
        this.boarding = true;
    }

    public void tick() {
        if (this.moving) {
            this.x = this.parent.x + this.laneOffset;

            byte j;
            for (j = 0; j < this.slots.length; ++j) {
                this.slots[j].animate();
            }

            // bob up and down by one pixel
            if (this.bobPhase == 3) {
                // bobPhase runs 1 to 6: the body rises at 3 and drops back at 6, so it is raised
                // for three of every six ticks.
                --this.baseY;
            } else if (this.bobPhase == 6) {
                ++this.baseY;
                this.bobPhase = 0;
            }

            ++this.bobPhase;
            this.updateIcon();
            this.placeRider();
        }

    }

    /**
     * Only stops tick(); painting and the door are unaffected.
     */
    public void deactivate() {
        this.moving = false;
    }
}
