/*
 * A shared per-tick hook: each implementer advances its own state once per call to update.
 */
package game.sprite;

public interface Updatable {
	void update();
}
