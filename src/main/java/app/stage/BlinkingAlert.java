package app.stage;

import app.screen.GameScreen;
import app.screen.GameUtil;
import engineModule.DeviceScreen;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Blinking arrow over a mouse that is out of lives, with three stars orbiting above it. For two
 * seconds it blinks; after that every update resets the mouse and runs the level-clear check.
 */
public class BlinkingAlert implements Drawable {
  private Mouse target;
  private FrameAnimator arrow;
  private OrbitingImage[] stars;
  private GameScreen game;
  private int halfWidth;
  private int arrowOffset = -8;
  private long startTime;
  private long blinkTime;
  private boolean visible;

  public BlinkingAlert(Image[] arrowFrames, Mouse target, Image star, GameScreen game) {
    this.target = target;
    arrow = new FrameAnimator(arrowFrames);
    arrow.setDuration(300);
    halfWidth = arrowFrames[0].getWidth() >> 1;
    stars = new OrbitingImage[3];
    for (byte i = 0; i < stars.length; i++) {
      stars[i] = new OrbitingImage(star, (i + 1) * 120);
    }
    this.game = game;
  }

  public void release() {
    target = null;
    arrow = null;
    stars = null;
    game = null;
  }

  public void reset() {
    arrow.reset();
    startTime = System.currentTimeMillis();
    blinkTime = startTime;
  }

  public void paint(Graphics g) {
    g.setClip(0, 0, DeviceScreen.width, DeviceScreen.height);
    if (visible) {
      arrow.drawFrame(g, target.x + halfWidth + arrowOffset, target.y, GameUtil.anchorBottomCenter);
    }
    for (byte i = 0; i < stars.length; i++) {
      stars[i].paintAt(g, target.x + halfWidth, target.y - 42);
    }
  }

  public void update() {
    arrow.update();
    // The arrow swings between -8 and +8 px on frames 0 and 1.
    if (arrow.getFrame() == 0) {
      arrowOffset = -8;
    } else if (arrow.getFrame() == 1) {
      arrowOffset = 8;
    }
    // Visibility flips every 200 ms during the first 2000 ms.
    if (System.currentTimeMillis() - startTime < 2000) {
      if (System.currentTimeMillis() - blinkTime > 200) {
        blinkTime = System.currentTimeMillis();
        visible = !visible;
      }
    } else {
      target.reset();
      game.checkLevelClear();
    }
  }

  public void setPosition(int x, int y) {
  }
}
