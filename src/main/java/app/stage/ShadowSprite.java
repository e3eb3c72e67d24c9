/*
 * Draws one still image under a Mouse target, with its left edge at target.x and its bottom at
 * target.y. It has no animation, so update, reset and setPosition do nothing.
 */
package app.stage;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import app.screen.GameUtil;
import engineModule.DeviceScreen;

public class ShadowSprite implements Drawable {
  private Image image;
  private Mouse target;
  private int halfWidth;

  public ShadowSprite(Image image, Mouse target) {
    this.target = target;
    this.image = image;
    halfWidth = this.image.getWidth() >> 1;
  }

  public void release() {
    target = null;
    image = null;
  }

  public void reset() {
  }

  public void paint(Graphics g) {
    g.setClip(0, 0, DeviceScreen.width, DeviceScreen.height);
    // Half the image width is added because the anchor is bottom-centre.
    g.drawImage(
        image,
        target.x + halfWidth,
        target.y,
        GameUtil.anchorBottomCenter);
  }

  public void update() {
  }

  public void setPosition(int x, int y) {
  }
}
