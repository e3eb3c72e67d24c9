/*
 * Shows the seed count in the bottom-right corner over a bag, frame and icon, reading and writing
 * `seedCount` on the shared `GameScreen`. `activate` adds one seed and arms a counter, so each
 * later `update` adds one more, up to 19 extra, never past 50. `update` also handles blinking:
 * with 1 to 9 seeds the digits toggle at most every 200 ms of wall-clock time, and at zero they
 * stay shown. `release` clears every reference, so call it only after the indicator stops being
 * drawn and updated.
 */
package game;

import engineModule.DeviceScreen;
import game.sprite.AnimatedSprite2;
import game.sprite.Updatable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** Bag counter in the screen corner; the number blinks while it is between 1 and 9. */
public class BlinkingIndicator implements Updatable {
  private boolean active;

  /**
   * Seeds still to be added by `update` after `activate`; counts down from 19.
   */
  private int blinkCount;

  private Image iconImage;

  private Image frameImage;

  private Image bagImage;

  /**
   * Frame position relative to the screen size; `draw` puts the icon 13 px right and 7 px below
   * this corner.
   */
  private int frameX = DeviceScreen.width - 46;
  private int frameY = DeviceScreen.height - 85;
  
  /**
   * Top-left corner where the seed count digits are drawn.
   */
  private int iconX = DeviceScreen.width - 12;
  private int iconY = DeviceScreen.height - 80;
 
  /**
   * The bag is anchored bottom-right, so x equal to the screen width puts its right edge on the
   * screen edge.
   */
  private int bagX = DeviceScreen.width;
  private int bagY = DeviceScreen.height - 63;
  
  public int pulse;

  private GameScreen gameState;

  private AnimatedSprite2 sprite;
  
  /**
   * Whether the digits are drawn; flipped by `toggleBlink` and forced on at zero, at ten or more
   * during a refill, and by `deactivate`.
   */
  private boolean visible;

  public BlinkingIndicator(GameScreen state, AnimatedSprite2 sprite, Image frameImage) {
    gameState = state;
 
    this.sprite = sprite;
    this.frameImage = frameImage;
    iconImage = AnimatedSprite2.loadImage("/res/x");
    bagImage = AnimatedSprite2.loadImage("/res/bag");
  }
 
  /**
   * Time of the last visibility flip, used to throttle blinking.
   */
  private long lastToggleTime;
  
  public void deactivate() {
    active = false;
    visible = true;
  }
  
  public void release() {
    gameState = null;
    sprite = null;
    frameImage = null;
    iconImage = null;
    bagImage = null;
  }
  
  public void draw(Graphics g) {
    g.setClip(0, 0, DeviceScreen.width, DeviceScreen.height);
    g.drawImage(bagImage, bagX, bagY, GameUtil.anchorBottomRight);
    g.drawImage(frameImage, frameX, frameY, GameUtil.anchorTopLeft);
    g.drawImage(iconImage, frameX + 13, frameY + 7, GameUtil.anchorTopLeft);
    if (visible) {
      gameState.drawPaddedNumber(g, sprite, gameState.seedCount, iconX, iconY, 10, GameUtil.anchorTopLeft);
    }
  }

  /** 
   * Increments the counter now and keeps adding up to 19 more over the following updates, stopping at 50.
   */
  public void activate() {
    active = true;
    blinkCount = 19;
    // At 50 the counter is still armed, but the next `update` sees the cap and clears `active`
    // without adding anything.
    if (gameState.seedCount < 50)
      gameState.seedCount++;
  }
 
  
  public void update() {
    if (active) {
      if (blinkCount > 0) {
        if (gameState.seedCount < 50) {
          blinkCount--;
          gameState.seedCount++;
          // Once the count reaches 10 the blink branch below stops running, so the digits are
          // forced on here; otherwise they could stay hidden from the last blink phase.
          if (gameState.seedCount >= 10) visible = true;
        }
        else
          active = false;
      } else
        active = false;
    }
    // For example, 5 seeds blink, 0 seeds show steadily, and 12 seeds leave `visible` as it is.
    if (gameState.seedCount < 10) { 
      if (gameState.seedCount > 0) {
        toggleBlink();
      } else {
        visible = true;
      }
    }
  }
 
  private void toggleBlink()  { 
    // Flips only when more than 200 ms have passed; if update runs every 50 ms, the digits toggle
    // about every fifth call.
    if (System.currentTimeMillis() - lastToggleTime > 200) {
      lastToggleTime = System.currentTimeMillis();
      visible = !visible;
    }
  }
}
