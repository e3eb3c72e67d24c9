/*
 * Common interface for the stage sprites: position, per-tick update, paint, reset and release.
 */
package app.stage;

import javax.microedition.lcdui.Graphics;

public interface Drawable {
  public abstract void release();

  public abstract void reset();

  public abstract void paint(Graphics g);

  public abstract void update();

  public abstract void setPosition(int x, int y);
}
