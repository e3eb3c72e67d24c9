package game.sprite;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The surprised face. It never ends by itself: the hero sets its normal face again when it starts
 * to fall.
 */
public class StunState implements Timed {
	private Image face;

	public StunState(Image face) {
		this.face = face;
	}

	public void start() {
	}

	public void update() {
	}

	public void paint(Graphics g, int x, int y, int anchor) {
		g.drawImage(face, x, y, anchor);
	}

	public void release() {
		face = null;
	}
}
