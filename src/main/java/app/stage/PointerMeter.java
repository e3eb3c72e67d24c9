/*
 * A power gauge. While key 16 or 32768 is held, power swings between 0 and 118. Releasing the key
 * turns power into game.throwRange and sets the player throwing. reset, stopCharging and the key
 * release each hand game.primaryTick and primaryValue back to game.player.
 */
package app.stage;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import app.screen.GameScreen;
import app.screen.GameUtil;
import engineModule.DeviceScreen;

public class PointerMeter implements Tickable, ValueListener, Updatable {
  private GameScreen game;
  private Image pointerImage;
  private int baseY, startY, startX;
  public int step, baseStep;
  private int power;
  private int unused;
  private int maxPower = 118;
  private boolean charging;
  public boolean rising;

  public PointerMeter(GameScreen specificGame) {
    rising = true;
    game = specificGame;
    pointerImage = FrameAnimator.loadImage("/res/point");
    baseY = DeviceScreen.height;
  }

  public void reset() {
    baseStep = 6;
    step = 6;
    power = 0;
    rising = true;
    charging = false;
    game.primaryTick = game.player;
    game.primaryValue = game.player;
  }

  public void stopCharging() {
    charging = false;
    game.primaryTick = game.player;
    game.primaryValue = game.player;
  }

  public void release() {
    pointerImage = null;
    game = null;
  }

  public void onKeyPressed(int key) {
    switch (key) {
      case 32768:
      case 16:
        charging = true;
        return;
    }

  }

  public void onKeyReleased(int key) {
    switch (key) {
      case 32768:
      case 16:
        charging = false;
        game.primaryTick = game.player;
        game.primaryValue = game.player;
        game.player.throwing = true;
        // The range is 32 plus whatever GameUtil.scaleValue derives from power measured against
        // maxPower 118.
        game.throwRange =
            32 + GameUtil.scaleValue(124, maxPower, power, 100000);
    }
  }

  public void paint(Graphics g) {
    g.setClip(0, 0, DeviceScreen.width, DeviceScreen.height);
    // The pointer's x is 29 plus power, running from 29 at zero to 147 at full, and it is anchored
    // on the bottom edge of the screen.
    g.drawImage(
        pointerImage,
        29 + power,
        baseY,
        GameUtil.anchorBottomCenter);
  }

  public void resetStep() {
    // Restores step from the public baseStep, whereas initStep forces both values to 6.
    step = baseStep;
    power = 0;
    rising = true;
  }

  public void initStep() {
    baseStep = 6;
    step = 6;
    power = 0;
    rising = true;
  }

  public void update() {
    if (charging) {
      if (rising) {
        power += step;
      } else {
        power -= step;
      }
      // With step 6, power climbs 0, 6 … 114, then 120 clamps to 118 and turns. On the way down it
      // reaches 4, then -2 clamps to 0 and turns.
      if (power > maxPower) {
        power = maxPower;
        rising = false;
      } else if (power < 0) {
        power = 0;
        rising = true;
      }
    }
  }

  public void setStartY(int y) {
    startY = y;
  }

  public void setStartX(int x) {
    startX = x;
  }


}
