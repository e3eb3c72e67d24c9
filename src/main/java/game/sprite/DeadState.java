/*
 * Times a two-frame face for a Hero. start rewinds the strip and records the clock. Each update
 * advances the frames, and once duration has passed it clears the hero's stateStep and swaps
 * activeState to normalState.
 */
package game.sprite;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Two-frame face. 1000 ms after start, each update puts the hero back to its normal face.
 */
public class DeadState implements Timed {
	private long duration = 1000;
	private long startTime;
	private AnimatedSprite2 animation;
	private Hero target;

	public DeadState(Image image, Hero target) {
		this.animation = new AnimatedSprite2(image, 2, 1);
		animation.setFrameDelay(300);
		this.target = target;
	}

	public void release() {
		animation = null;
		target = null;
	}

	public void start() {
		animation.reset();
		startTime = System.currentTimeMillis();
	}

	public void paint(Graphics g, int x, int y, int anchor) {
		animation.draw(g, x, y, anchor);
	}

	public void update() {
		animation.update();
		// If start never ran, startTime is 0, so the first update ends the face at once.
		if (System.currentTimeMillis() - startTime > duration) {
			target.stateStep = 0;
			target.activeState = target.normalState;
		}
	}
}
