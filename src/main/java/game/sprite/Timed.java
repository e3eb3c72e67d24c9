package game.sprite;

import javax.microedition.lcdui.Graphics;

/**
 * A face state drawn beside a Hero: start, then update and paint each frame.
 */
public interface Timed {
	void start();

	void update();

	void paint(Graphics g, int x, int y, int anchor);

	void release();
}
