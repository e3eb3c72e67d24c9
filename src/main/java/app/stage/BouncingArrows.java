/*
 * Draws two arrow images on either side of centerX that swing in and out while visible. The caller
 * sets centerX and y, calls show, then calls update each tick before paint.
 */
package app.stage;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import app.screen.GameUtil;

public class BouncingArrows {

  private Image[] images;
  public boolean visible;
  private boolean rising;
  private int tickCounter;
  private int offset;
  public int leftX, rightX, centerX, y;

  public BouncingArrows(Image[] arrowFrames) {
    images = arrowFrames;
  }

  public void paint(Graphics g) {
    if (visible) {
      g.drawImage(images[0], leftX, y, GameUtil.anchorBottomRight);
      g.drawImage(images[1], rightX, y, Graphics.BOTTOM | Graphics.LEFT);
    }
  }

  public void show() {
    visible = true;
  }

  public void update() {
    if (visible) {
      // Positions use the offset from before this update's step. The offset moves by one every
      // third update and swings between 0 and 4, a 24-update cycle, but dips once to -1 at first
      // because rising starts false.
      leftX = centerX - offset;
      rightX = centerX + offset;
      tickCounter++;

      if (tickCounter >= 3) {
        if (rising) {
          offset++;
        } else {
          offset--;
        }
        tickCounter = 0;
      }

      if (offset >= 4) {
        rising = false;
      } else if (offset <= 0) {
        rising = true;
      }
    }
  }
}
