/*
 * Draws one fixed image for a Hero, reading posX and posY on each render. halfWidth is taken once
 * from the image, so the image is centred halfWidth to the right of posX.
 */
package game.sprite;

import engineModule.DeviceScreen;
import game.GameUtil;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * One still image, bottom-centred over the hero. update and setPosition do nothing.
 */
public class JumpPose implements Screen {
	private Image image;
	private Hero target;
	private int halfWidth;

	public JumpPose(Image image, Hero target) {
		this.image = image;
		this.target = target;
		// Shifting right by one halves the width and rounds down, so a 31 px image gives 15.
		halfWidth = image.getWidth() >> 1;
	}

	public void release() {
		image = null;
		target = null;
	}

	public void start() {
	}

	public void render(Graphics g) {
		g.setClip(0, 0, DeviceScreen.width, DeviceScreen.height);
		g.drawImage(image, target.posX + halfWidth, target.posY, GameUtil.anchorBottomCenter);
	}

	public void update() {
	}

	public void setPosition(int x, int y) {
	}
}
