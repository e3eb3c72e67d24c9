/*
 * Holds an active flag and an x, y position, and each of its methods has an empty body.
 */
package app.stage;

import javax.microedition.lcdui.Graphics;

public class Hotspot {
  public boolean active;
  public int x;
  public int y;

  public Hotspot() {
  }

  public void paint(Graphics g) {
  }

  public void deactivate() {
  }

  public void release() {
  }

  public void resetHits() {
  }
}
