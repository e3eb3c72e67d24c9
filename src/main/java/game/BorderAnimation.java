/*
 * Draws four corner images centred on the corners of the rectangle given to setBounds. As update
 * is called, it pulses them outward and back in, one pixel per move.
 */
package game;

import game.sprite.AnimatedSprite2;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class BorderAnimation {

	private Image[] frames;
	private int x1;
	private int y1;
	private int x2;
	private int y2;
	private int tick;
	/**
	 * With period 1, update returns on every odd call, so the corners move only on every second
	 * call.
	 */
	private int period = 1;
	private int frameIndex;
	private int step = 1;

	public BorderAnimation() {
		frames = AnimatedSprite2.loadFrames("/res/frame/k", 4);
	}

	public void paint(Graphics g) {
		g.drawImage(frames[0], x1, y1, GameUtil.anchorCenter);
		g.drawImage(frames[1], x2, y1, GameUtil.anchorCenter);
		g.drawImage(frames[2], x1, y2, GameUtil.anchorCenter);
		g.drawImage(frames[3], x2, y2, GameUtil.anchorCenter);
	}

	public void setBounds(int left, int top, int width, int height) {
		x1 = left;
		y1 = top;
		x2 = left + width;
		y2 = top + height;
	}

	// Moves the corners outward, then back inward every three steps.
	public void update() {

		tick++;
		if (tick <= period) {
			return;
		}
		tick = 0;
		x1 -= step;
		x2 += step;
		y1 -= step;
		y2 += step;
		frameIndex++;
		// After three moves in one direction, step flips sign, so each corner travels 3 pixels out
		// and then 3 pixels back.
		if (frameIndex > 2) {
			frameIndex = 0;
			step *= -1;
		}
	}
}
