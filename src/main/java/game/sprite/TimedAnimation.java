/*
 * Shows an animation at a random point for 2000 ms after show, with x from 30 to width - 15 and y
 * from 30 to height - 100. The animation plays once: when consumeFinished reports the end,
 * playback stops and frame 2 stays up until the time runs out and visible is cleared.
 */
package game.sprite;

import engineModule.DeviceScreen;
import game.GameUtil;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class TimedAnimation implements Updatable{
	private long duration = 2000;
	private long startTime;
	private AnimatedSprite2 animation;
	private boolean started;
	private boolean visible;
	private int x, y;
	
	public TimedAnimation(Image[] animFrames) {
		animation = new AnimatedSprite2(animFrames);
		animation.setFrameDelay(50);
	}
	
	public void paint(Graphics g) {
		if(visible) {
			g.setClip(0, 0,DeviceScreen.width, DeviceScreen.height);
			animation.draw(g, x, y, GameUtil.anchorCenter);
		}
	}
	
	public void show() { 
		visible = true;
		started = true;
		animation.reset();
		x = GameUtil.randomBetween(30, DeviceScreen.width - 15);
		y = GameUtil.randomBetween(30, DeviceScreen.height - 100);
		startTime = System.currentTimeMillis();
	}
	
	public void update() {
		if(visible) {
			if(animation.consumeFinished()) {
				started = false;
				animation.setCurrentFrame(2);
			}
			if(started) { animation.update(); }
		}
		// The timer is checked even while hidden; before the first show, startTime is 0, so
		// visible stays false.
		if(System.currentTimeMillis() - startTime > duration) {
			visible = false;
		}
	}
}
