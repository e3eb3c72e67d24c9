/*
 * A callback that receives one int through onValue; each implementer decides what to do with the
 * value.
 */
package game.sprite;

public interface IntCallback {
	void onValue(int value);
}
