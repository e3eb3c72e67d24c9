/*
 * Moves a background cloud image slowly leftward across a world wider than the screen. reset gives
 * it a random position and speed, update moves it one pixel every few calls, and paint draws it
 * relative to the camera.
 */
package app.story;

import game.GameUtil;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Cloud {

   private Image image;
   private int x;
   private int y;
   private int frameInterval;
   private int frameCounter;

   public Cloud(Image image) {
      this.image = image;
   }

   public void release() {
      this.image = null;
   }

   public void paint(Graphics g, int cameraX, int cameraY) {
      g.drawImage(this.image, this.x - cameraX, this.y - cameraY, GameUtil.anchorTopLeft);
   }

   /**
    * Side 1 picks x from 0 to 580 and side 2 picks x from 480 to 980. Any other side keeps the old
    * x, but speed and y (0 to 80) are still chosen again.
    */
   public void reset(int side) {
      this.frameInterval = GameUtil.randomBetween(1, 3);
      if(side == 1) {
         this.x = GameUtil.randomBetween(0, 580);
      } else if(side == 2) {
         this.x = GameUtil.randomBetween(480, 980);
      }

      this.y = GameUtil.randomBetween(0, 80);
   }

   public void update() {
      ++this.frameCounter;
      // The counter must exceed frameInterval, so with an interval of 2 the cloud moves on every
      // third call. Once it is fully past the left edge (x below minus its width), it re-enters
      // from side 2.
      if(this.frameCounter > this.frameInterval) {
         this.frameCounter = 0;
         --this.x;
         if(this.x < -this.image.getWidth()) {
            this.reset(2);
         }
      }

   }
}
