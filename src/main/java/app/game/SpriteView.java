/*
 * Thin holder around its own FrameAnimator: animate() advances the frame and draw() paints the
 * current frame at whatever position and anchor the caller passes, after resetting the clip to the
 * full screen.
 */
package app.game;

import app.stage.FrameAnimator;
import engineModule.DeviceScreen;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SpriteView {
    private FrameAnimator sprite;
    public int x;
    public int y;

    public SpriteView(Image[] images, int duration) {
        this.sprite = new FrameAnimator(images);
        this.sprite.setDuration(duration);
    }

    public void draw(Graphics g, int drawX, int drawY, int anchor) {
        g.setClip(0, 0, DeviceScreen.width, DeviceScreen.height);
        this.sprite.drawFrame(g, drawX, drawY, anchor);
    }

    public void animate() {
        this.sprite.update();
    }
}
