package app.stage;

import app.screen.GameScreen;
import javax.microedition.lcdui.Image;

/**
 * A dropper that starts a countdown when a mouse walks over it and refills the clock when a
 * shot hits it.
 */
public class Trap extends Dropper {
   public Trap(Image image, Image altImage, GameScreen game) {
      super(image, altImage, game);
   }

   public void onTap() {
      // started and active2 make each of these actions run only once.
      if (!this.started && !this.active2) {
         this.startCountdown();
         this.started = true;
      }
   }

   public void onShot() {
      if (!this.active2) {
         this.engine.countdown.beginRefill();
         // A hit adds a 30 popup at the player and takes the trap out of play.
         this.engine.showPopup(this.engine.clockImage, this.engine.addImage, 30, this.engine.player.x - 30, this.engine.player.y - 35);
         this.active2 = true;
         this.active = false;
      }
   }
}
