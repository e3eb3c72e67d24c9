package game.sprite;

import app.util.Trig;
import engineModule.DeviceScreen;
import game.GameUtil;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An image circling a point on a flat ellipse (20 px wide, 6 px high). Each paint moves it 5
 * degrees.
 */
public class HintDot {
	private Image image;
	private int angle;

	public HintDot(Image image, int startAngle) {
		this.image = image;
		angle = startAngle;
	}

	public void paint(Graphics g, int x, int y) {
		g.setClip(0, 0, DeviceScreen.width, DeviceScreen.height);
		angle += 5;
		if (angle > 360) {
			angle = 0;
		}
		g.drawImage(image, x + Trig.cosScaled(angle, 20), y + Trig.sinScaled(angle, 6), GameUtil.anchorCenter);
	}
}
