/*
 * Loops the idle frames over a Hero. render reads the hero's posX and posY each time and centres
 * the strip halfWidth to the right of posX. update only advances the frames.
 */
package game.sprite;

import engineModule.DeviceScreen;
import game.GameUtil;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The idle loop, 300 ms a frame, bottom-centred over the hero. setPosition is ignored.
 */
public class IdlePose implements Screen {
	private AnimatedSprite2 animation;
	private Hero target;
	private int halfWidth;

	public IdlePose(Image[] frames, Hero target) {
		this.target = target;
		animation = new AnimatedSprite2(frames);
		animation.setFrameDelay(300);
		halfWidth = frames[0].getWidth() >> 1;
	}

	public void release() {
		animation = null;
		target = null;
	}

	/**
	 * Unlike HitPose.start, this never calls reset, so the frame position carries over between
	 * uses.
	 */
	public void start() {
	}

	public void render(Graphics g) {
		g.setClip(0, 0, DeviceScreen.width, DeviceScreen.height);
		animation.draw(g, target.posX + halfWidth, target.posY, GameUtil.anchorBottomCenter);
	}

	public void update() {
		animation.update();
	}

	public void setPosition(int x, int y) {
	}
}
