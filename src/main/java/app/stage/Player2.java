/*
 * Keeps the player at the bottom centre of the screen and turns key presses into moves and throws.
 * Left and right keys forward the key through DeviceScreen.sendKey and shift x by speed (6). A
 * fire key, once per throw, points the game's primaryTick and primaryValue at pointerMeter, places
 * the meter and passes the command to GameScreen. While throwing is set, update plays the
 * five-frame throw and launches the projectile on its fourth frame; Projectile later clears
 * hasFired and points the tick back here.
 */
package app.stage;

import app.screen.GameScreen;
import app.screen.GameUtil;
import engineModule.DeviceScreen;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Player2 implements Tickable, ValueListener, Updatable {
   private GameScreen game;
   private Image[] playerFrames;
   public boolean throwing;
   public boolean hasFired;
   private FrameAnimator anim;
   private int speed;
   public int x;
   public int y;

   public Player2(GameScreen game) {
      this.speed = 6;
      this.game = game;
      this.x = DeviceScreen.width >> 1;
      this.y = DeviceScreen.height - 22;
      this.playerFrames = FrameAnimator.loadFrames("/res/player", 5);
      this.anim = new FrameAnimator(this.playerFrames);
      this.anim.setDuration(30);
   }

   public void release() {
      this.anim = null;
      this.playerFrames = null;
      this.game = null;
   }

   public void onKeyPressed(int key) {
      // All keys are ignored while a mouse is being caught: Mouse.startCatch clears initialized
      // and retreatStep sets it again.
      if (GameUtil.initialized) {
         switch(key) {
         case 8:
         case 262144:
            DeviceScreen.sendKey(key);
            // x changes by 6 only while above 13 on the left or below DeviceScreen.width - 26 on the
            // right, so it can stop up to 6 px past those bounds.
            if (this.x > 13) {
               this.x -= this.speed;
            }
            break;
         case 16:
         case 32768:
            // hasFired allows one throw until Projectile clears it on landing; finished stops
            // throws after game over.
            if (!this.hasFired && !this.game.finished) {
               this.hasFired = true;
               this.game.primaryTick = this.game.pointerMeter;
               this.game.primaryValue = this.game.pointerMeter;
               this.game.pointerMeter.setStartX(this.x);
               // The meter starts 37 px below the top of the first frame; the projectile is
               // launched from 34 px below it.
               this.game.pointerMeter.setStartY(this.y - this.playerFrames[0].getHeight() + 37);
               this.game.onCommand(key);
            }
            break;
         case 32:
         case 524288:
            DeviceScreen.sendKey(key);
            if (this.x < DeviceScreen.width - 26) {
               this.x += this.speed;
            }
         }
      }
   }

   public void onKeyReleased(int key) {
      switch(key) {
      default:
      }
   }

   public void paint(Graphics graphics) {
      if (this.throwing) {
         graphics.setClip(0, 0, DeviceScreen.width, DeviceScreen.height);
         this.anim.drawFrame(graphics, this.x, this.y, GameUtil.anchorBottomCenter);
      } else {
         graphics.setClip(0, 0, DeviceScreen.width, DeviceScreen.height);
         graphics.drawImage(this.playerFrames[0], this.x, this.y, GameUtil.anchorBottomCenter);
      }

   }

   public void resetFired() {
      this.hasFired = false;
   }

   public void update() {
      if (this.throwing) {
         this.anim.update();
         // The throw is released on the fourth frame
         if (this.anim.getFrame() == 3) {
            if (this.game.seedCount > 0) {
               --this.game.seedCount;
            }

            this.game.projectile.launch(this.x, this.y - this.playerFrames[0].getHeight() + 34, this.game.throwRange);
         }

         // throwing stays set until the animation ends, so paint keeps drawing the throw frames.
         if (this.anim.isFinished()) {
            this.throwing = false;
         }
      }

   }
}
