/*
 * One update step, implemented by the blood bar, level clock and dropped items.
 */
package app.stage;

public interface Updatable {
  void update();
}
