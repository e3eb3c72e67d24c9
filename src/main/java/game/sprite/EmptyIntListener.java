/*
 * A ValueListener whose accept ignores its value, usable wherever a listener is required but no
 * reaction is wanted.
 */
package game.sprite;

public class EmptyIntListener implements ValueListener {
	public void accept(int value) {
	}
}
