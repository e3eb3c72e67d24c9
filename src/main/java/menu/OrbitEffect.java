package menu;

import app.util.Trig;
import engineModule.DeviceScreen;
import game.GameUtil;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The axle rod circling at a radius of 4 px, offsetX right of the locomotive and 49 px below its
 * top.
 */
public class OrbitEffect {
	private Image image;
	private int angle, offsetX, drawX, drawY;

	public OrbitEffect(ResourceLoader images, int offsetX, int startAngle) {
		image = images.chassis;
		this.offsetX = offsetX;
		angle = startAngle;
	}

	public void paint(Graphics g) {
		g.setClip(0, 0, DeviceScreen.width, DeviceScreen.height);
		g.drawImage(image, drawX, drawY, GameUtil.anchorLeftCenter);
	}

	/**
	 * 30 degrees a call; the offset is taken before the step, so the start angle is drawn first.
	 */
	public void update(int x, int top) {
		drawX = x + offsetX + Trig.cosScaled(angle, 4);
		drawY = top + 49 + Trig.sinScaled(angle, 4);
		angle -= 30;
		if (angle <= -360) {
			angle = 0;
		}
	}
}
