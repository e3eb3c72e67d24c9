/*
 * An effect that animates at 300 ms per frame at a position the caller gives to draw. Once
 * timeoutMillis has passed since start, every later update returns its Mouse target to the idle
 * action. start must run before update, because lastTime starts at 0. isFinished returns false in
 * every case. reset drops the sprite and the target, so start, draw and update cannot follow it.
 */
package app.stage;

import engineModule.DeviceScreen;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class TimedSprite implements Effect {
  private FrameAnimator sprite;
  private Mouse target;
  private long timeoutMillis;
  private long lastTime;

  public TimedSprite(Image sheet, Mouse target) {
    timeoutMillis = 1000L;
    sprite = new FrameAnimator(sheet, 2, 1);
    sprite.setDuration(300);
    this.target = target;
  }

  /**
   * The same effect with another timeout: the laugh face stays 2000 ms.
   */
  public TimedSprite(Image sheet, Mouse target, long timeoutMillis) {
    this(sheet, target);
    this.timeoutMillis = timeoutMillis;
  }

  public void reset() {
    sprite = null;
    target = null;
  }

  public void start() {
    sprite.reset();
    lastTime = System.currentTimeMillis();
  }

  public boolean isFinished() {
    return false;
  }

  public void draw(Graphics g, int x, int y, int anchor) {
    g.setClip(0, 0, DeviceScreen.width, DeviceScreen.height);
    sprite.drawFrame(g, x, y, anchor);
  }

  public void update() {
    if (System.currentTimeMillis() - lastTime > timeoutMillis) {
      target.actionPhase = 0;
      target.currentAction = target.idleAction;
    }
    sprite.update();
  }
}
