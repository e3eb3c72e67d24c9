/*
 * Draws one image circling a point with a 4 px radius: each update() turns the angle 30 degrees
 * backwards, so a full circle takes 12 calls, and adds the Trig offsets to the caller's base plus
 * fixed offsets.
 */
package app.game;

import app.screen.GameUtil;
import app.util.Trig;
import engineModule.DeviceScreen;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class OrbitEffect {
    private Image image;
    public boolean visible;
    private int angle;
    private int baseX;
    private int offsetX;
    private int offsetY;
    private int drawX;
    private int drawY;

    public OrbitEffect(CarImages carImages, int baseOffset) {
        this.image = carImages.getChassis();
        this.baseX = baseOffset;
    }

    public void paint(Graphics g) {
        g.setClip(0, 0, DeviceScreen.width, DeviceScreen.height);
        g.drawImage(this.image, this.drawX, this.drawY, Graphics.LEFT | Graphics.VCENTER);
    }

    public void update(int baseX, int baseY) {
        this.offsetX = Trig.cosScaled(this.angle, 4);
        this.offsetY = Trig.sinScaled(this.angle, 4);
        this.angle -= 30;
        // The wrap only triggers at -360, so a start angle of 270 counts down through 0 before
        // cycling between 0 and -330.
        if (this.angle <= -360) {
            this.angle = 0;
        }

        this.drawX = baseX + this.baseX + this.offsetX;
        this.drawY = baseY + 49 + this.offsetY;
    }

    public void setAngle(int startAngle) {
        this.angle = startAngle;
    }
}
