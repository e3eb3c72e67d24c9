/*
 * Loads a frame image and a cage image once. Each paint draws both anchored at their bottom-left
 * on the screen's left edge: the frame sits at the bottom and the cage 2 pixels above it.
 */
package game;

import engineModule.DeviceScreen;
import game.sprite.AnimatedSprite2;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class FrameOverlay {
    private Image frameImage;
    private Image cageImage;

    public FrameOverlay() {
        this.frameImage = AnimatedSprite2.loadImage("/res/frame");
        this.cageImage = AnimatedSprite2.loadImage("/res/cage");
    }

    public void paint(Graphics g) {
        g.drawImage(this.frameImage, 0, DeviceScreen.height, GameUtil.anchorBottomLeft);
        g.drawImage(this.cageImage, 0, DeviceScreen.height - 2, GameUtil.anchorBottomLeft);
    }
}
