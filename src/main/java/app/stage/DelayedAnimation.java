/*
 * Plays a three-frame face animation for a Mouse and ends it by itself: start stamps lastTime, and
 * once waitDuration (2000 ms) has passed, each update puts the mouse's actionPhase back to 0 and
 * its currentAction back to idleAction. isFinished is always false, so that switch on the mouse is
 * the only way the effect stops showing.
 */
package app.stage;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class DelayedAnimation implements Effect {
   public long lastTime;
   public long waitDuration;
   private Mouse mouse;
   private FrameAnimator anim;

   public DelayedAnimation(Image image, Mouse mouse) {
      this.waitDuration = 2000L;
      this.anim = new FrameAnimator(image, 3, 1);
      this.anim.setDuration(150);
      this.mouse = mouse;
   }

   public void reset() {
      this.anim = null;
      this.mouse = null;
   }

   public void start() {
      this.anim.reset();
      this.lastTime = System.currentTimeMillis();
   }

   public boolean isFinished() {
      return false;
   }

   public void draw(Graphics graphics, int x, int y, int anchor) {
      this.anim.drawFrame(graphics, x, y, anchor);
   }

   public void update() {
      this.anim.update();
      if (System.currentTimeMillis() - this.lastTime > this.waitDuration) {
         this.mouse.actionPhase = 0;
         this.mouse.currentAction = this.mouse.idleAction;
      }

   }
}
