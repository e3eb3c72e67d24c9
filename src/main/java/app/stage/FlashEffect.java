package app.stage;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The surprised face of a caught mouse. It loops until the mouse drops it (Mouse.startRetreat).
 */
public class FlashEffect implements Effect {
  private FrameAnimator anim;

  public FlashEffect(Image sheet) {
    anim = new FrameAnimator(sheet, 2, 1);
    anim.setDuration(300);
  }

  public void reset() {
    anim = null;
  }

  public void start() {
    anim.reset();
  }

  public boolean isFinished() {
    return false;
  }

  public void draw(Graphics g, int x, int y, int anchor) {
    anim.drawFrame(g, x, y, anchor);
  }

  public void update() {
    anim.update();
  }
}
