package app.stage;

/**
 * A single callback that receives an int value (the released key).
 */
public interface ValueListener {
  void onKeyReleased(int key);
}
