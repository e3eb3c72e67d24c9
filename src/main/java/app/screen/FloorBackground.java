/*
 * Tiles the floor image down the screen at x 0, loading the image once and drawing one copy per
 * row on every paint.
 */
package app.screen;

import app.stage.FrameAnimator;
import engineModule.DeviceScreen;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class FloorBackground {

    private int tileCount;
    private int tileHeight;
    private Image floorImage;

    public FloorBackground() {
        floorImage = FrameAnimator.loadImage("/res/floor");
        // One more tile than fits whole covers the partial row at the bottom; for example, a 320
        // px screen with a 50 px image gives 6 + 1 = 7 tiles.
        tileCount = (DeviceScreen.height / floorImage.getHeight()) + 1;
        tileHeight = floorImage.getHeight();
    }

    public void paint(Graphics g) {
        for (byte i = 0; i < tileCount; i++) {
            g.drawImage(floorImage, 0, i * tileHeight, GameUtil.anchorTopLeft);
        }
    }
}
