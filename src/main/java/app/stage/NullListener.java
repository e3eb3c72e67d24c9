package app.stage;

/**
 * Tickable that ignores every value.
 */
public class NullListener implements Tickable {
  public void onKeyPressed(int key) {
  }
}
