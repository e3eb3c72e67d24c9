/*
 * Plays a one-shot animation at a point: show() places and arms it, animate() is called each tick
 * to advance the frames, drift it and switch it off once the FrameAnimator reports it finished,
 * and paint() draws it centred while active. GameLevel keeps several of these as a reusable pool.
 */
package app.game;

import app.screen.GameUtil;
import app.stage.FrameAnimator;
import engineModule.DeviceScreen;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class EffectSprite {
    public boolean active;
    private FrameAnimator sprite;
    private int x;
    private int y;
    private byte mode;
    private int frameDelay;

    /**
     * The animator starts with a 200 ms frame time; show() replaces it with its delay argument.
     */
    public EffectSprite(Image[] images, int speed) {
        this.sprite = new FrameAnimator(images);
        this.sprite.setDuration(200);
        this.frameDelay = speed;
    }

    public void deactivate() {
        this.active = false;
    }

    public void paint(Graphics g) {
        if (this.active) {
            g.setClip(0, 0, DeviceScreen.width, DeviceScreen.height);
            this.sprite.drawFrame(g, this.x, this.y, GameUtil.anchorCenter);
        }

    }

    /**
     * Types other than 1 or 2 make animate() leave the position unchanged.
     */
    public void show(int x, int y, int delay, byte type) {
        this.active = true;
        this.x = x;
        this.y = y;
        this.sprite.setDuration(delay);
        this.mode = type;
    }

    public void animate() {
        if (this.active) {
            this.sprite.update();
            // the effect drifts upwards, faster in mode 2
            if (this.mode == 1) {
                this.y -= 2;
            } else if (this.mode == 2) {
                this.y -= 6;
            }

            if (this.sprite.isFinished()) {
                this.active = false;
            }
        }

    }
}
