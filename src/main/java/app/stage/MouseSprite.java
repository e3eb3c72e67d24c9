/*
 * Draws a mouse animation with a two-frame marker over it, either following a Mouse target or at a
 * point set with setPosition. In follow mode, update also acts as a timer: once more than a second
 * has passed since reset stamped lastTime, it triggers the game's hit effects and respawns the
 * target. Because lastTime starts at 0, reset must run before update in follow mode.
 */
package app.stage;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import app.screen.GameScreen;
import app.screen.GameUtil;
import engineModule.DeviceScreen;

public class MouseSprite implements Drawable {
  private FrameAnimator mouseAnimation;
  private FrameAnimator cursorSprite;
  private boolean following;
  private Mouse target;
  private GameScreen game;
  private long timeoutMillis = 1000L;
  private long lastTime;
  private int offsetX;
  private int posX;
  private int posY;

  public MouseSprite(Image[] mouseSprites) {
    initSprites(mouseSprites);
    following = false;
  }

  /**
   * Only this constructor sets target and game. The fixed-point mode leaves both null and never
   * reads them.
   */
  public MouseSprite(Image[] mouseSprites, Mouse target,
      GameScreen game) {
    this.target = target;
    initSprites(mouseSprites);
    this.game = game;
    following = true;
  }

  public void release() {
    mouseAnimation = null;
    cursorSprite = null;
    target = null;
    game = null;
  }

  public void reset() {
    mouseAnimation.reset();
    cursorSprite.reset();
    lastTime = System.currentTimeMillis();
  }

  private void initSprites(Image[] mouseSprites) {
    mouseAnimation = new FrameAnimator(mouseSprites);
    mouseAnimation.setDuration(100);
    offsetX = mouseSprites[0].getWidth() >> 1;

    cursorSprite = new FrameAnimator(FrameAnimator.loadFrames(
        "/res/mouse/i",
        2));
  }

  public void paint(Graphics g) {
    g.setClip(0, 0, DeviceScreen.width, DeviceScreen.height);
    if (following) {
      mouseAnimation.drawFrame(
          g,
          target.x + offsetX,
          target.y,
          GameUtil.anchorBottomCenter);
      // The marker's centre sits 13 px right of target.x and 16 px above target.y, since (y - 39)
      // + 23 equals y - 16.
      cursorSprite.drawFrame(
          g,
          target.x + 13,
          (target.y - 39) + 23,
          GameUtil.anchorCenter);
    } else {
      mouseAnimation.drawFrame(
          g,
          posX,
          posY,
          GameUtil.anchorBottomLeft);
      cursorSprite.drawFrame(
          g,
          posX + 13,
          (posY - 39) + 23,
          GameUtil.anchorCenter);
    }
  }

  public void update() {
    mouseAnimation.update();
    cursorSprite.update();
    if (following) {
      // Once the timeout passes, the blood bar gets a hole, a screen crack shows, the screen
      // shakes and the target respawns, in that order. lastTime is not touched here.
      if (System.currentTimeMillis() - lastTime > timeoutMillis) {
        game.bloodPanel.addHole();
        // mouseIndex selects this target's own entry in game.timedEffects, so it must be a valid
        // index into that array.
        game.timedEffects[target.mouseIndex].show();
        game.screenShake.start();
        target.respawn();
      }
      return;
    }
  }

  public void setPosition(int x, int y) {
    posX = x;
    posY = y;
  }
}
