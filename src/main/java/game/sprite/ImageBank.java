/*
 * Loads the mouse animation frames and the face and star images once, then hands them out through
 * getters so sprites share one copy of each picture. Arrays A, C, D and E hold three frames, B, F
 * and H hold two, and G is a single image. release drops every reference, and the getters return
 * null after it, so it should be called only when no sprite still asks for images.
 */
package game.sprite;

import javax.microedition.lcdui.Image;

public class ImageBank {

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
     * mouseFramesB is loaded by the field initializer, which runs before the constructor body, so
     * all loading happens during construction.
     */
    private Image[] mouseFramesB = AnimatedSprite2.loadFrames("/res/mouse/b", 2);
    private Image perspireFace;
    private Image starImage;
    private Image surpriseFace;
    private Image sweatFace;
    private Image thinkFace;

    /**
     * Each frame array is loaded with its frame count, and every other field is loaded as a single
     * image.
     */
    public ImageBank() {
        this.mouseFramesC = AnimatedSprite2.loadFrames("/res/mouse/c", 3);
        this.mouseFramesD = AnimatedSprite2.loadFrames("/res/mouse/d", 3);
        this.mouseFramesE = AnimatedSprite2.loadFrames("/res/mouse/e", 3);
        this.mouseFramesA = AnimatedSprite2.loadFrames("/res/mouse/a", 3);
        this.mouseFramesF = AnimatedSprite2.loadFrames("/res/mouse/f", 2);
        this.mouseFramesH = AnimatedSprite2.loadFrames("/res/mouse/h", 2);
        this.mouseFrameG = AnimatedSprite2.loadImage("/res/mouse/g");
        this.starImage = AnimatedSprite2.loadImage("/res/star");
        this.laughFace = AnimatedSprite2.loadImage("/res/face/laugh");
        this.sweatFace = AnimatedSprite2.loadImage("/res/face/sweat");
        this.angryFace = AnimatedSprite2.loadImage("/res/face/angry");
        this.thinkFace = AnimatedSprite2.loadImage("/res/face/think");
        this.perspireFace = AnimatedSprite2.loadImage("/res/face/perspire");
        this.surpriseFace = AnimatedSprite2.loadImage("/res/face/surprise");
    }

    /**
     * Clears all fifteen fields so the bank no longer holds the images. Arrays and images already
     * handed out stay reachable through whoever took them.
     */
    public void release() {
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

    /**
     * The getters return the stored array itself, so a caller that writes into it changes the
     * frames for every other user.
     */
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
