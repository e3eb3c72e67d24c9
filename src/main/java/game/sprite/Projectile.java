/*
 * Moves one image along a path from a launch point. When it has risen speed pixels, it resolves a
 * hit against the game's moles, pending missiles and holes. launch sets the start point and speed,
 * update advances the path on each call and performs the landing once, and paint draws the image
 * while flying plus a particle effect. After landing it hands key input back to game.statusBar.
 * Every update also checks whether seeds have run out, and ends the game if so.
 */
package game.sprite;

import engineModule.DeviceScreen;
import game.GameScreen;
import game.GameUtil;
import game.IntroScreen;
import game.MenuScreen2;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import app.util.Trig;

public class Projectile implements GameListener, Updatable {

   private int offsetX;
   private int offsetY;
   private int fallTimer;
   private GameScreen game;
   public int left;
   public int right;
   public int top;
   public int bottom;
   private boolean flying;
   private int speed;
   private Image image;
   private SmogEffect particles;
   private int currentX;
   private int currentY;
   private int startX;
   private int startY;

   public Projectile(GameScreen game, Image image) {
      this.game = game;
      this.image = image;
      this.particles = new SmogEffect();
   }

   public void release() {
      this.particles = null;
      this.image = null;
      this.game = null;
   }

   public void onEnter() {
   }

   public void onPause() {
   }

   public void onResume() {
   }

   public void onExit() {
   }

   public void onWin() {
   }

   public void onLose() {
   }

   public void onTick() {
   }

   public void onReset() {
   }

   public void onSave() {
   }

   public void launch(int startX, int startY, int speed) {
      this.flying = true;
      this.fallTimer = 0;
      this.startX = startX;
      this.currentX = startX;
      this.startY = startY;
      this.currentY = startY;
      this.speed = speed;
   }

   public void paint(Graphics g) {
      if(this.flying) {
         g.setClip(0, 0, DeviceScreen.width, DeviceScreen.height);
         g.drawImage(this.image, this.currentX, this.currentY, GameUtil.anchorTopLeft);
      }

      this.particles.render(g);
   }

   public void update() {
      if(this.flying) {
         // Landing test example: with startY 200 and speed 30, the projectile lands on the first
         // update where currentY is 170 or less.
         if(this.currentY <= this.startY - this.speed) {
            this.flying = false;
            // The hit box is a fixed 11 by 19 px from the image's top-left corner, not the image
            // size.
            this.left = this.currentX;
            this.top = this.currentY;
            this.right = this.currentX + 11;
            this.bottom = this.currentY + 19;
            this.particles.show(this.currentX + (this.image.getWidth() >> 1), this.currentY + (this.image.getHeight() >> 1));

            // Moles get onTick in order until one sets game.paused. The flag is then cleared and
            // the remaining moles are skipped, so one landing handles at most one pause.
            for(byte moleIndex = 0; moleIndex < this.game.moles.length; ++moleIndex) {
               this.game.moles[moleIndex].onTick();
               if(this.game.paused) {
                  this.game.paused = false;
                  break;
               }
            }

            // Only visible missiles whose bounds overlap the hit box expire.
            for(int index = 0; index < this.game.pendingList.size(); ++index) {
               Missile missile = (Missile)this.game.pendingList.elementAt(index);
               if(missile.visible && missile.overlaps(this.left, this.top, this.right, this.bottom)) {
                  missile.onExpire();
               }
            }

            for(int index = 0; index < this.game.holes.length; ++index) {
               this.game.holes[index].checkHit(this.left, this.top, this.right, this.bottom);
            }

            // hand input back from the aiming bar
            this.game.statusBar.attacking = false;
            this.game.keyHandler = this.game.statusBar;
            this.game.activeHandler = this.game.statusBar;
            this.game.itemBar.reset();
         } else {
            // fallTimer drops by 3 before each Trig call. The x offset therefore uses the old
            // value minus 3 with a scale of 20, and the y offset uses the old value minus 6 with
            // the launch speed, so the timer ends 6 lower per update.
            this.offsetX = Trig.cosScaled(this.fallTimer -= 3, 20);
            this.offsetY = Trig.sinScaled(this.fallTimer -= 3, this.speed);
            this.currentX = this.startX + this.offsetX;
            this.currentY = this.startY + this.offsetY;
         }
      }

      this.particles.update();
      // This check runs on every update, flying or not. Setting gameEnded makes the switch to
      // IntroScreen happen once, and with sceneType 0 the game never ends this way.
      if(this.game.seedCount <= 0 && (this.game.sceneType > 0 && !this.game.gameEnded)) {
         this.game.gameEnded = true;
         MenuScreen2.setScreen(new IntroScreen(this.game));
      }

   }
}
