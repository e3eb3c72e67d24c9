/*
 * Draws the dazed pose at the Hero's current posX and posY on every render. update steps the
 * frames and sets offsetX from the current frame, which makes the body wobble. Three stars circle
 * a point halfWidth to the right of posX.
 */
package game.sprite;

import engineModule.DeviceScreen;
import game.GameUtil;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The dazed hero: a 300 ms loop with three stars circling 42 px above it.
 */
public class HitPose implements Screen {
	private Hero target;
	private AnimatedSprite2 animation;
	private HintDot[] stars;
	private int halfWidth, offsetX = -8;

	public HitPose(Image[] frames, Hero target, Image star) {
		this.target = target;
		animation = new AnimatedSprite2(frames);
		animation.setFrameDelay(300);
		halfWidth = frames[0].getWidth() >> 1;
		stars = new HintDot[3];
		for (byte i = 0; i < stars.length; i++) {
			// Start angles of 120, 240 and 360 degrees keep the three stars a third of a turn
			// apart.
			stars[i] = new HintDot(star, (i + 1) * 120);
		}
	}

	public void release() {
		animation = null;
		target = null;
		stars = null;
	}

	public void start() {
		animation.reset();
	}

	public void render(Graphics g) {
		g.setClip(0, 0, DeviceScreen.width, DeviceScreen.height);
		animation.draw(g, target.posX + offsetX, target.posY, GameUtil.anchorBottomLeft);
		for (byte i = 0; i < stars.length; i++) {
			// Painting a HintDot also moves it 5 degrees, so the stars turn at the render rate
			// rather than with update.
			stars[i].paint(g, target.posX + halfWidth, target.posY - 42);
		}
	}

	/**
	 * Frame 0 shifts the body 4 px left, frame 1 puts it back.
	 */
	public void update() {
		animation.update();
		if (animation.getCurrentFrame() == 0) {
			offsetX = -4;
		} else if (animation.getCurrentFrame() == 1) {
			offsetX = 0;
		}
	}

	public void setPosition(int x, int y) {
	}
}
