/*
 * A three-cell sheet animation that slows a Hero. start() sets the hero's fallDelay to 3000. Once
 * update sees more than 3000 ms elapsed, it puts fallDelay back to 2000, zeroes stateStep and
 * returns the hero to its normal state.
 */
package game.sprite;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class FreezeEffect implements Timed {
	private long startTime, displayDuration = 3000;
	private AnimatedSprite2 sprite;
	private Hero target;
	
	public FreezeEffect(Image frames, Hero target) {
		sprite = new AnimatedSprite2(frames, 3, 1);
		sprite.setFrameDelay(150);
		this.target = target;
	}
	
	public void release(){
		sprite = null;
		target = null;
	}
	
	public void start() {
		target.fallDelay = 3000;
		sprite.reset();
		startTime = System.currentTimeMillis();
	}
	
	public boolean isFinished() {
		return false;
	}
	
	public void paint(Graphics g, int x, int y, int anchor) {
		sprite.draw(g, x, y, anchor);
	}
	
	public void update() {
		sprite.update();
		// After expiry this runs on every update and reassigns the same values.
		if (System.currentTimeMillis() - startTime > displayDuration) {
			target.fallDelay = 2000;
			target.stateStep = 0;
			target.activeState = target.normalState;
		}
	}
}
