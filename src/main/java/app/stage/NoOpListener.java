package app.stage;

/**
 * Listener that ignores the values passed to it.
 */
public class NoOpListener implements ValueListener {
  public void onKeyReleased(int key) {
  }
}
