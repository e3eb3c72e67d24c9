/*
 * Draws a 100 ms-per-frame animation that always tracks a Mouse target. Its position comes only
 * from the target, so setPosition and reset do nothing.
 */
package app.stage;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import app.screen.GameUtil;
import engineModule.DeviceScreen;

public class FollowSprite implements Drawable {
  private FrameAnimator sprite;
  private Mouse target;
  private int offsetX;

  public FollowSprite(Image[] frames, Mouse target) {
    this.target = target;
    sprite = new FrameAnimator(frames);
    sprite.setDuration(100);
    offsetX = frames[0].getWidth() >> 1;
  }

  public void release() {
    sprite = null;
    target = null;
  }

  public void reset() {
  }

  public void paint(Graphics g) {
    g.setClip(0, 0, DeviceScreen.width, DeviceScreen.height);
    // Adding half the first frame's width to target.x, with a bottom-centre anchor, lines the
    // frame's left edge up with target.x.
    sprite.drawFrame(
        g,
        target.x + offsetX,
        target.y,
        GameUtil.anchorBottomCenter);
  }

  public void update() {
    sprite.update();
  }

  public void setPosition(int x, int y) {
  }
}
