/*
 * Plays a two-frame animation cut from one image and, 2000 ms after start, puts target back into
 * phase 0 and its normalState. start must run before update, because startTime otherwise stays 0
 * and the first update is already past the deadline. isDone always returns false, so the only
 * effect of time passing is the reset of the target.
 */
package game.sprite;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class DelayedAnimation implements Timed{
	private long duration = 2000;
	private long startTime;
	private AnimatedSprite2 animation;
	private Hero target;
	
	public DelayedAnimation(Image image, Hero target) {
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
	
	public boolean isDone() {
		return false;
	}
	
	public void paint(Graphics g, int x, int y, int anchor) {
		animation.draw(g, x, y, anchor);
	}
	
	public void update() {
		animation.update();
		// Every update past the deadline applies phase 0 and the normal state again; the animation
		// itself keeps running.
		if(System.currentTimeMillis() -  startTime > duration) {
			target.phase = 0;
			target.activeState = target.normalState;
		}
	}
}
