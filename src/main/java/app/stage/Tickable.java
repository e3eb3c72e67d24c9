package app.stage;

/**
 * A single callback that receives a pressed key.
 */
public interface Tickable {
  void onKeyPressed(int key);
}
