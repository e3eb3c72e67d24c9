/*
 * While visible, fills a large area and, on each paint after the first, shifts the graphics origin
 * by 2 px, down and up in turn, until 500 ms after start.
 */
package app.stage;

import javax.microedition.lcdui.Graphics;

public class ScreenShake {
   private boolean visible;
   private int shakeOffset;
   private int frameCount;
   private long startTime;

   public ScreenShake() {
      this.shakeOffset = 2;
   }

   public void paint(Graphics graphics) {
      if (this.visible) {
         if (this.frameCount > 0) {
            graphics.translate(0, this.shakeOffset);
            this.shakeOffset *= -1;
            this.frameCount = 0;
         }

         graphics.setColor(0);
         graphics.fillRect(0, -64, 400, 400);
         ++this.frameCount;
         if (System.currentTimeMillis() - this.startTime > 500L) {
            this.visible = false;
         }

      }
   }

   public void start() {
      this.visible = true;
      this.startTime = System.currentTimeMillis();
   }
}
