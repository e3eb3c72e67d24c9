package menu;

import engineModule.DeviceScreen;
import game.GameUtil;
import game.sprite.Sprite2;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A car's door: one closed image when on, two open wings (xOff leftwards, xRight rightwards) when
 * off. posY is only its place in the draw order.
 */
public class ToggleSprite extends Sprite2 {
	private Image closed;
	private Image[] open;
	public int xOn, xOff, xRight, topY;
	public boolean on;

	public ToggleSprite(ResourceLoader images) {
		closed = images.doorFrame;
		open = images.doorOpenFrames;
	}

	public void paint(Graphics g) {
		g.setClip(0, 0, DeviceScreen.width, DeviceScreen.height);
		if (on) {
			g.drawImage(closed, xOn, topY, GameUtil.anchorTopLeft);
		} else {
			g.drawImage(open[0], xOff, topY, GameUtil.anchorTopRight);
			g.drawImage(open[1], xRight, topY, GameUtil.anchorTopLeft);
		}
	}
}
