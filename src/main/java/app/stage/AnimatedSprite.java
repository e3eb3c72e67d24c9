/*
 * Plays a FrameAnimator at 300 ms per frame, either pinned to a Mouse target or at a fixed point
 * set with setPosition. The constructor that is used fixes the mode for good.
 */
package app.stage;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import app.screen.GameUtil;
import engineModule.DeviceScreen;

public class AnimatedSprite implements Drawable {
  private FrameAnimator frames;
  private Mouse target;
  private boolean followsTarget;
  private int halfWidth;
  private int x;
  private int y;

  public AnimatedSprite(Image[] frameImages) {
    frames = new FrameAnimator(frameImages);
    frames.setDuration(300);
    // frameImages must hold at least one image, because the first image's half width is used to
    // centre frames over the target.
    halfWidth = frameImages[0].getWidth() >> 1;
    followsTarget = false;
  }

  public AnimatedSprite(Image[] frameImages, Mouse target) {
    this.target = target;
    frames = new FrameAnimator(frameImages);
    frames.setDuration(300);
    halfWidth = frameImages[0].getWidth() >> 1;
    followsTarget = true;
  }

  public void release() {
    frames = null;
  }

  public void reset() {
  }

  public void paint(Graphics g) {
    g.setClip(0, 0, DeviceScreen.width, DeviceScreen.height);
    if (followsTarget) {
      // Adding halfWidth to target.x with a bottom-centre anchor puts the frame's left edge at
      // target.x. A 30 px frame gives halfWidth 15, so target.x 100 centres it at 115.
      frames.drawFrame(
          g,
          target.x + halfWidth,
          target.y,
          GameUtil.anchorBottomCenter);
    } else {
      frames.drawFrame(g, x, y, GameUtil.anchorBottomLeft);
    }
  }

  public void update() {
    frames.update();
  }

  public void setPosition(int newX, int newY) {
    x = newX;
    y = newY;
  }
}
