/*
 * Base class for story panels. Each panel holds an image at x,y, a centre point, a solved flag and
 * a hint timer. Subclasses override onKey and update to move the scene's player between panels,
 * then call startWait. After that, checkTimeout switches on the hint bubble that paint draws.
 */
package app.story;

import engineModule.DeviceScreen;
import game.GameUtil;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class StoryItem {

  public long lastTime;
  public int centerX;
  public int centerY;
  public Image image;
  public boolean solved;
  public int x;
  public int y;
  StoryScene scene;
  boolean waiting;
  boolean showHint;
  int phase;


   public StoryItem(int posX, int posY, StoryScene scene) {
      this.x = posX;
      this.y = posY;
      this.scene = scene;
   }

   public void reset() {
      this.waiting = false;
      this.showHint = false;
   }

   public void release() {
      this.image = null;
      this.scene = null;
   }

   public void startWait() {
      this.lastTime = System.currentTimeMillis();
      this.waiting = true;
   }

   public void onKey(int key) {
   }

   public void paint(Graphics g, int cameraX, int cameraY) {
      if (!this.solved) {
         g.drawImage(this.image, this.x - cameraX, this.y - cameraY, GameUtil.anchorTopLeft);
      }
      if ((this.showHint) && (!GameUtil.gameOver)) {
         // The hint bubble sits 15 px right of and 40 px above the panel and shows GameUtil.score
         // + 1. The clip is then set back to the whole screen for whatever is drawn next.
         this.scene.hud.drawHint(g, this.x + 15 - cameraX, this.y - 40 - cameraY, GameUtil.score + 1);

         g.setClip(0, 0, DeviceScreen.width, DeviceScreen.height);
      }
   }

   public void update() {
   }

   public void checkTimeout() {
      // This fires once per startWait, because it needs waiting and then clears it. The elapsed
      // test passes as soon as the clock reads later than lastTime.
      if ((!GameUtil.gameOver) && (this.waiting) && (System.currentTimeMillis() - this.lastTime > 0L)) {
         this.showHint = true;

         this.waiting = false;
      }
   }
}
