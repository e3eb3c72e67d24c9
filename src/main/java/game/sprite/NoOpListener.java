package game.sprite;

/**
 * Listener that ignores the values passed to it.
 */
public class NoOpListener implements IntCallback {

	/**
	 * Empty body: every value is discarded.
	 */
	@Override
	public void onValue(int value) {
	}
}
