/*
 * Animates a board hanging from two ropes. It drops from above the screen to y 50, stays there,
 * then climbs back out. start begins the drop and sets finished on arrival. stop begins the climb
 * and sets done once the board is back at -60 and no longer painted. The game's level number is
 * painted on the board.
 */
package app.stage;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import app.screen.GameScreen;
import app.screen.GameUtil;
import engineModule.DeviceScreen;

public class DropBanner {
  private Image boardImage;
  private Image ropeImage;
  private Image diImage;
  private Image muImage;;
  private GameScreen game;
  private int startY, speed = 5;
  //Starting Y position for the banner drop animation
  private byte direction;

  public boolean finished, done;
  private boolean active;
  //    finished - banner reached target position
  //    done - banner returned to hidden position
  //    active - animation currently running

  public DropBanner(GameScreen game) {
    boardImage = FrameAnimator.loadImage("/res/board");
    ropeImage = FrameAnimator.loadImage("/res/rope");
    diImage = FrameAnimator.loadImage("/res/di");
    muImage = FrameAnimator.loadImage("/res/mu");
    this.game = game;
  }

  public void release() {
    boardImage = null;
    ropeImage = null;
    diImage = null;
    muImage = null;
    game = null;
  }

  public void start() {
    // Moving from -60 at 5 px per update, the board reaches 50 after 22 updates, and the 23rd
    // update clamps it and sets finished.
    startY = -60;
    direction = 1;
    finished = false;
    active = true;
  }

  public void paint(Graphics g) {
    if (active) {
      // The bottoms of the ropes sit 5 px below the board's top edge, 30 px on either side of
      // centre, so the ropes overlap the board.
      g.drawImage(
          ropeImage,
          (DeviceScreen.width >> 1) - 30,
          startY + 5,
          GameUtil.anchorBottomCenter);
      g.drawImage(
          ropeImage,
          (DeviceScreen.width >> 1) + 30,
          startY + 5,
          GameUtil.anchorBottomCenter);
      g.drawImage(
          boardImage,
          DeviceScreen.width >> 1,
          startY,
          GameUtil.anchorTopCenter);
      g.drawImage(
          diImage,
          (DeviceScreen.width >> 1) - 30,
          startY + 15,
          GameUtil.anchorTopCenter);
      g.drawImage(
          muImage,
          (DeviceScreen.width >> 1) + 30,
          startY + 15,
          GameUtil.anchorTopCenter);
      // The level number is drawn on the board and moves with startY.
      game.drawNumber(
          g,
          game.tgFont,
          game.level,
          (DeviceScreen.width >> 1) + 9,
          startY + 17,
          19, 
          GameUtil.anchorTopCenter);
    }
  }

  public void update() {
    if (active) {
      switch (direction) {
        case 1:
          if (startY < 50) {
            startY += speed;
            break;
          }
          startY = 50;
          finished = true;
          break;
        case 2:
          // The board climbs 5 px per update, taking 22 updates to get from 50 back to -60. One
          // more update clears active, and after that paint draws nothing.
          if (startY > -60) {
            startY -= speed;
            break;
          }
          active = false;
          done = true;
          break;
      }
    }
  }

  public void stop() {
    // stop clears done but leaves finished set, and start clears finished but leaves done set.
    active = true;
    done = false;
    direction = 2;
  }
}
