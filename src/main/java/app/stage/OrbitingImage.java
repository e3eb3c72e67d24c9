/*
 * Draws an image that orbits a given point. Each paintAt call moves the angle 5 degrees, so the
 * speed follows the paint rate.
 */
package app.stage;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import app.screen.GameUtil;
import app.util.Trig;
import engineModule.DeviceScreen;

public class OrbitingImage {

  private int offsetX, offsetY, angle;
  private Image image;

  public OrbitingImage(Image i, int startingAngle) {
    image = i;
    angle = startingAngle;
  }

  public void paintAt(Graphics g, int x, int y) {
    g.setClip(0, 0, DeviceScreen.width, DeviceScreen.height);
    angle += 5;
    // The test is > 360, so 355 steps to 360 and is drawn, and only the next step resets to 0.
    if (angle > 360) {
      angle = 0;
    }

    offsetX = Trig.cosScaled(angle, 20);
    offsetY = Trig.sinScaled(angle, 6);

    g.drawImage(image, x + offsetX, y + offsetY, GameUtil.anchorCenter);
  }
}
