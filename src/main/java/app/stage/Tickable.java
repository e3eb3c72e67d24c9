package app.stage;

/**
 * A single callback that receives an int counter value.
 */
public interface Tickable {
  void onTick(int iCounter);
}
