/*
 * Plays a short splash sequence at x, y, clipped to a 147×20 strip at the gauge's background
 * position. While moving is true, each update steps the drop animation and moves the splash on by
 * one frame every six updates, up to a randomly chosen last frame. Moving ends once y is at or
 * above the gauge's fill line.
 */
package game.sprite;

import game.GameUtil;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class AlarmStrip {
	public int x, y;
	private int frameIndex, lastFrame, tickCount;
	private int ticksPerFrame = 5;
	private boolean moving, animating;
	private BloodGauge gauge;
	private AnimatedSprite2 frames;
	private Image[] splashImages;
	
	public AlarmStrip(BloodGauge gauge, Image[] splashFrames, Image[] dropFrames,
			int x, int y) {
		this.gauge = gauge;
		splashImages = splashFrames;
		frames = new AnimatedSprite2(dropFrames);
		frames.setFrameDelay(100);
		this.x = x;
		this.y = y;
		moving = true;
		animating = true;
		lastFrame = GameUtil.randomBetween(0, 2);
	}
	
	public void render(Graphics g) {
		g.setClip(gauge.bgX, gauge.bgY, 147, 20);
		g.drawImage(splashImages[frameIndex], x, y, GameUtil.anchorCenter);
	}
	
	public void update() {
		if (moving) {
			frames.update();
			if (y <= gauge.fillY)
				moving = false;
			advanceFrame();
		}
	}
        
        /**
         * tickCount climbs from 0 to 5 over five updates. The sixth update resets it and then
         * either steps frameIndex or, once lastFrame is reached, ends the animation.
         */
        private void advanceFrame() {
		if(animating){
			if (tickCount < ticksPerFrame)
				tickCount++;
			else {
				tickCount = 0;
				if (frameIndex < lastFrame)
					frameIndex++;
				else
					animating = false;
			}
		}
        }
}
