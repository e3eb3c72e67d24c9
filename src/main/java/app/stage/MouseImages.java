/*
 * Loads each mouse frame set and face image once, for a Mouse to fetch through the getters while
 * it builds its sprites and effects. Frame sets come from FrameAnimator.loadFrames with their
 * frame count (two or three), and single images from loadImage. releaseImages drops every
 * reference, so the getters return null afterwards and any Mouse must be built before it is
 * called.
 */
package app.stage;

import javax.microedition.lcdui.Image;

public class MouseImages {

   private Image angryFace;
   private Image laughFace;
   private Image[] mouseFramesC;
   private Image[] mouseFramesH;
   private Image[] mouseFramesD;
   private Image[] mouseFramesF;
   private Image[] mouseFramesA;
   private Image[] mouseFramesE;
   private Image mouseFrameG;
   /**
    * Loaded by the field initializer, which Java runs before the constructor body, so set B is
    * loaded ahead of the others.
    */
   private Image[] mouseFramesB = FrameAnimator.loadFrames("/res/mouse/b", 2);
   private Image perspireFace;
   private Image starImage;
   private Image surpriseFace;
   private Image sweatFace;
   private Image thinkFace;

   /**
    * Set F is used twice by Mouse, for the wait and hide sprites, together with the star image.
    */
   public MouseImages() {
      this.mouseFramesC = FrameAnimator.loadFrames("/res/mouse/c", 3);
      this.mouseFramesD = FrameAnimator.loadFrames("/res/mouse/d", 3);
      this.mouseFramesE = FrameAnimator.loadFrames("/res/mouse/e", 3);
      this.mouseFramesA = FrameAnimator.loadFrames("/res/mouse/a", 3);
      this.mouseFramesF = FrameAnimator.loadFrames("/res/mouse/f", 2);
      this.mouseFramesH = FrameAnimator.loadFrames("/res/mouse/h", 2);
      this.mouseFrameG = FrameAnimator.loadImage("/res/mouse/g");
      this.starImage = FrameAnimator.loadImage("/res/star");
      this.laughFace = FrameAnimator.loadImage("/res/face/laugh");
      this.sweatFace = FrameAnimator.loadImage("/res/face/sweat");
      this.angryFace = FrameAnimator.loadImage("/res/face/angry");
      this.thinkFace = FrameAnimator.loadImage("/res/face/think");
      this.perspireFace = FrameAnimator.loadImage("/res/face/perspire");
      this.surpriseFace = FrameAnimator.loadImage("/res/face/surprise");
   }

   public void releaseImages() {
      this.mouseFramesB = null;
      this.mouseFramesC = null;
      this.mouseFramesD = null;
      this.mouseFramesE = null;
      this.mouseFramesA = null;
      this.mouseFramesF = null;
      this.mouseFramesH = null;
      this.mouseFrameG = null;
      this.starImage = null;
      this.laughFace = null;
      this.sweatFace = null;
      this.angryFace = null;
      this.thinkFace = null;
      this.perspireFace = null;
      this.surpriseFace = null;
   }

   public Image getAngryFace() {
      return this.angryFace;
   }

   public Image getLaughFace() {
      return this.laughFace;
   }

   public Image[] getMouseFramesC() {
      return this.mouseFramesC;
   }

   public Image[] getMouseFramesH() {
      return this.mouseFramesH;
   }

   public Image[] getMouseFramesD() {
      return this.mouseFramesD;
   }

   public Image[] getMouseFramesF() {
      return this.mouseFramesF;
   }

   public Image[] getMouseFramesA() {
      return this.mouseFramesA;
   }

   public Image[] getMouseFramesE() {
      return this.mouseFramesE;
   }

   public Image getMouseFrameG() {
      return this.mouseFrameG;
   }

   public Image[] getMouseFramesB() {
      return this.mouseFramesB;
   }

   public Image getPerspireFace() {
      return this.perspireFace;
   }

   public Image getStarImage() {
      return this.starImage;
   }

   public Image getSurpriseFace() {
      return this.surpriseFace;
   }

   public Image getSweatFace() {
      return this.sweatFace;
   }

   public Image getThinkFace() {
      return this.thinkFace;
   }
}
