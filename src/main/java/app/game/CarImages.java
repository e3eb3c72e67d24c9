/*
 * Loads every car sprite once in the constructor through FrameAnimator and hands each one out
 * through a getter. The door-opening animation is requested as 2 frames and the smoke as 5.
 * releaseImages drops all references, and after that every getter returns null, so the car must
 * not be drawn again without a new instance.
 */
package app.game;

import javax.microedition.lcdui.Image;

import app.stage.FrameAnimator;

public class CarImages {
    private Image roof;
    private Image head;
    private Image body;
    private Image chassis;
    private Image bigWheel0;
    private Image bigWheel1;
    private Image doorFrame;
    private Image[] doorOpenFrames; // 车门打开动画
    private Image[] smokeFrames;
    private Image smallWheel0;
    private Image smallWheel1;
    private Image smallWheel2;

    /**
     * Every resource is loaded eagerly here, so building the object pays for all image loads up
     * front rather than on first draw.
     */
    public CarImages() {
        head = FrameAnimator.loadImage("/res/chetou1");
        roof = FrameAnimator.loadImage("/res/cheding");
        doorFrame = FrameAnimator.loadImage("/res/guanmen");
        doorOpenFrames = FrameAnimator.loadFrames("/res/kaimen", 2);

        body = FrameAnimator.loadImage("/res/chexiang");
        chassis = FrameAnimator.loadImage("/res/chezhou");

        bigWheel0 = FrameAnimator.loadImage("/res/dalun0");
        bigWheel1 = FrameAnimator.loadImage("/res/dalun1");

        smallWheel0 =FrameAnimator.loadImage("/res/xiaolun0");
        smallWheel1 =FrameAnimator.loadImage("/res/xiaolun1");
        smallWheel2 =FrameAnimator.loadImage("/res/xiaolun2");

        smokeFrames = FrameAnimator.loadFrames("/res/cheyan", 5);
    }

    /**
     * Only the fields are nulled; an image becomes collectable once no caller still holds a
     * reference it got from a getter.
     */
    public void releaseImages() {
        head = null;
        roof = null;
        doorFrame = null;
        doorOpenFrames = null;
        body = null;
        chassis = null;
        bigWheel0 = null;
        bigWheel1 = null;
        smallWheel0 = null;
        smallWheel1 = null;
        smallWheel2 = null;
        smokeFrames = null;
    }

    public Image getRoof() { return roof; }
    public Image getHead() { return head; }
    public Image getBody() { return body; }
    public Image getChassis() { return chassis; }
    public Image getBigWheel0() { return bigWheel0; }
    public Image getBigWheel1() { return bigWheel1; }
    public Image getDoorFrame() { return doorFrame; }
    public Image[] getDoorOpenFrames() { return doorOpenFrames; }
    public Image[] getSmokeFrames() { return smokeFrames; }
    public Image getSmallWheel0() { return smallWheel0; }
    public Image getSmallWheel1() { return smallWheel1; }
    public Image getSmallWheel2() { return smallWheel2; }
}
