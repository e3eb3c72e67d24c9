package app.stage;

/**
 * Implemented by types whose state can be cleared through reset().
 */
public interface Resettable {
  public abstract void reset();
}
