package app.stage;

/**
 * One of the stage's doors. The stage layout shows it (reset), then opens (start) or shuts (stop)
 * it; clear takes it away at the start of a round. Nothing else reads these flags.
 */
public class Door {
  public boolean shown;
  public boolean open;

  public void reset() {
    shown = true;
    open = false;
  }

  public void start() {
    open = true;
  }

  public void stop() {
    open = false;
  }

  public void clear() {
    shown = false;
    open = false;
  }
}
