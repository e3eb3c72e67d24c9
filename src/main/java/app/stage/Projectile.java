/*
 * Flies a seed along an arc from launch until it has risen travel px above its start, then
 * resolves the shot. It builds an 11 by 19 hit rectangle at the landing point and shows the smoke
 * there. The hit is offered to the mice in order, then to every active dropper and each hazard,
 * and input goes back to the player. update also ends the game once seeds run out while spawnLimit
 * is still above zero.
 */
package app.stage;

import app.screen.GameOverScreen;
import app.screen.GameScreen;
import app.screen.GameUtil;
import app.screen.ScreenManager;
import app.util.Trig;
import engineModule.DeviceScreen;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Projectile implements InputListener, Updatable  {
   private int offsetX;
   private int offsetY;
   private int step;
   private GameScreen game;
   public int hitLeft;
   public int hitRight;
   public int hitTop;
   public int hitBottom;
   private boolean moving;
   private int travel;
   private Image image;
   private SmokeEffect sprite;
   private int y;
   private int x;
   private int startY;
   private int startX;

   public Projectile(GameScreen game, Image image) {
      this.game = game;
      this.image = image;
      this.sprite = new SmokeEffect();
   }

   public void release() {
      this.sprite = null;
      this.image = null;
      this.game = null;
   }

   public void onLeft() {
   }

   public void onRight() {
   }

   public void onUp() {
   }

   public void onDown() {
   }

   public void onFire() {
   }

   public void onRelease() {
   }

   public void onStart() {
   }

   public void onSelect() {
   }

   public void onBack() {
   }

   public void launch(int startX, int startY, int travel) {
      this.moving = true;
      this.step = 0;
      this.startX = startX;
      this.x = startX;
      this.startY = startY;
      this.y = startY;
      this.travel = travel;
   }

   public void paint(Graphics graphics) {
      if (this.moving) {
         graphics.setClip(0, 0, DeviceScreen.width, DeviceScreen.height);
         graphics.drawImage(this.image, this.x, this.y, GameUtil.anchorTopLeft);
      }

      this.sprite.draw(graphics);
   }

   public void update() {
      if (this.moving) {
         // Lands once y has risen travel px: with startY 300 and travel 100, at y 200 or less.
         if (this.y <= this.startY - this.travel) {
            this.moving = false;
            this.hitLeft = this.x;
            this.hitTop = this.y;
            this.hitRight = this.x + 11;
            this.hitBottom = this.y + 19;
            // Smoke is centred on the seed image.
            this.sprite.show(this.x + (this.image.getWidth() >> 1), this.y + (this.image.getHeight() >> 1));

            // Only the first mouse that registers the hit counts
            for(byte index = 0; index < this.game.mice.length; ++index) {
               this.game.mice[index].onStart();
               if (this.game.locked) {
                  this.game.locked = false;
                  break;
               }
            }

            for(int i = 0; i < this.game.extraObjects.size(); ++i) {
               Dropper dropper = (Dropper)this.game.extraObjects.elementAt(i);
               if (dropper.active && dropper.intersects(this.hitLeft, this.hitTop, this.hitRight, this.hitBottom)) {
                  dropper.onShot();
               }
            }

            for(int i = 0; i < this.game.hazards.length; ++i) {
               this.game.hazards[i].checkHit(this.hitLeft, this.hitTop, this.hitRight, this.hitBottom);
            }

            // Gives the next throw back to the player and points ticks and values at it again.
            this.game.player.hasFired = false;
            this.game.primaryTick = this.game.player;
            this.game.primaryValue = this.game.player;
            this.game.pointerMeter.resetStep();
         } else {
            // step drops by 5 before each read, 10 per update. x uses step - 5 scaled by 20 and y
            // uses step - 10 scaled by travel, both added to the start point, so the position is
            // recomputed each update, not summed.
            this.offsetX = Trig.cosScaled(this.step -= 5, 20);
            this.offsetY = Trig.sinScaled(this.step -= 5, this.travel);
            this.x = this.startX + this.offsetX;
            this.y = this.startY + this.offsetY;
         }
      }

      this.sprite.update();
      // This runs on every update, moving or not. finished makes sure the game-over screen is
      // shown only once.
      if (this.game.seedCount <= 0 && this.game.spawnLimit > 0 && !this.game.finished) {
         this.game.finished = true;
         ScreenManager.setScreen(new GameOverScreen(this.game));
      }

   }
}
