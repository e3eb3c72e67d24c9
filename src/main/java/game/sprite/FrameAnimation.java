package game.sprite;

import game.GameUtil;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The parachute over a flying icon, drawn bottom-centred at x, y. left and right are its bottom
 * corners, where the ropes start; advance keeps them in step with x.
 */
public class FrameAnimation {
	private AnimatedSprite2 anim;
	private int halfWidth;
	public int x, y, left, right;
	public boolean animating;

	public FrameAnimation(Image[] frames) {
		anim = new AnimatedSprite2(frames);
		anim.setFrameDelay(200);
		halfWidth = frames[0].getWidth() >> 1;
	}

	public void reset() {
		animating = true;
		anim.reset();
	}

	public void render(Graphics g) {
		anim.draw(g, x, y, GameUtil.anchorBottomCenter);
	}

	public void advance() {
		if (animating) {
			anim.update();
		}
		left = x - halfWidth;
		right = x + halfWidth;
	}
}
