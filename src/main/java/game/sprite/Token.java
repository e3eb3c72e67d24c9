package game.sprite;

/**
 * One of the stage's tokens. The stage layout shows it, then
 * animates or finishes it; reset takes it away at the start of a round. Nothing else reads
 * these flags.
 */
public class Token {
	public boolean shown;
	public boolean animating;

	public void show() {
		shown = true;
		animating = false;
	}

	public void animate() {
		animating = true;
	}

	public void finish() {
		animating = false;
	}

	public void reset() {
		shown = false;
		animating = false;
	}
}
