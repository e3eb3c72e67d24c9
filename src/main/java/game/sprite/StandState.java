package game.sprite;

import javax.microedition.lcdui.Graphics;

/**
 * The normal face: draws nothing and does nothing.
 */
public class StandState implements Timed {
	public void start() {
	}

	public void update() {
	}

	public void paint(Graphics g, int x, int y, int anchor) {
	}

	public void release() {
	}
}
