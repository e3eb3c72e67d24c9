package app.game;

import app.screen.GameUtil;
import app.stage.Hotspot;
import engineModule.DeviceScreen;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * When on, a single image is drawn. When off, two images are drawn at xOff and xRight. All use drawY,
 * and y is not read here.
 */
public class ToggleSprite extends Hotspot {
    private Image imageOn;
    private Image[] images;
    public int xOn;
    public int xOff;
    public int xRight;
    public int drawY;
    public boolean on;

    public ToggleSprite(CarImages carImages) {
        this.imageOn = carImages.getDoorFrame();
        this.images = carImages.getDoorOpenFrames();
    }

    public void paint(Graphics g) {
        g.setClip(0, 0, DeviceScreen.width, DeviceScreen.height);
        if (this.on) {
            g.drawImage(this.imageOn, this.xOn, this.drawY, GameUtil.anchorTopLeft);
        } else {
            g.drawImage(this.images[0], this.xOff, this.drawY, GameUtil.anchorTopRight);
            g.drawImage(this.images[1], this.xRight, this.drawY, GameUtil.anchorTopLeft);
        }

    }
}
