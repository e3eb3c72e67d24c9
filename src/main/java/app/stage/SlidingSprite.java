/*
 * Once shown, the image repeatedly slides 5 px down onto targetY. y moves 1 px every second
 * update, then snaps back 5 px on reaching targetY, an 11-update cycle.
 */
package app.stage;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import app.screen.GameUtil;

public class SlidingSprite implements Updatable {

  private Image image;
  public boolean visible;
  private int speed = 1;
  private int tick;
  private int x, y, targetY;

  public SlidingSprite(Image img) {
    image = img;
  }

  public void paint(Graphics g) {
    if (visible) {
      g.drawImage(image, x, y, GameUtil.anchorBottomCenter);
    }
  }

  public void show(int centerX, int endY) {
    x = centerX;
    targetY = endY;
    y = targetY - 5;
    visible = true;
  }

  public void update() {
    if (visible) {
      if (y < targetY) {
        tick++;
        if (tick > 1) {
          tick = 0;
          y += speed;
        }
      } else {
        y = targetY - 5;
      }
    }
  }
}
