/*
 * Shows a crack at a random point. show picks the spot, restarts the frames and starts the clock.
 * update plays the frames once at 50 ms each, then holds frame 2, and hides the crack once more
 * than durationMs has passed since show. paint draws only while it is visible.
 */
package app.stage;

import app.screen.GameUtil;
import engineModule.DeviceScreen;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A screen crack at a random point. It plays once at 50 ms per frame, then holds frame 2, and
 * hides 2000 ms after show.
 */
public class TimedEffect implements Updatable {
  private long durationMs = 2000;
  private long startTime;
  private FrameAnimator animation;
  private boolean started;
  private boolean visible;
  private int x, y;

  public TimedEffect(Image[] frames) {
    animation = new FrameAnimator(frames);
    animation.setDuration(50);
  }

  public void paint(Graphics g) {
    if (visible) {
      g.setClip(0, 0, DeviceScreen.width, DeviceScreen.height);
      animation.drawFrame(g, x, y, GameUtil.anchorCenter);
    }
  }

  public void show() {
    visible = true;
    started = true;
    animation.reset();
    x = GameUtil.randomRange(30, DeviceScreen.width - 15);
    y = GameUtil.randomRange(30, DeviceScreen.height - 100);
    startTime = System.currentTimeMillis();
  }

  public void update() {
    if (visible) {
      // After the last frame, started stays false, so the animation stops advancing and frame 2
      // keeps being set.
      if (animation.isFinished()) {
        started = false;
        animation.setFrame(2);
      }
      if (started) {
        animation.update();
      }
    }
    if (System.currentTimeMillis() - startTime > durationMs) {
      visible = false;
    }
  }
}
