/*
 * A hint drawn over a Hero: an arrow animation above the hero plus three dots. The arrow shifts 8
 * pixels left or right with its frame and blinks every 200 ms for the first 2000 ms after start().
 * After those 2000 ms, each update resets the hero's state and asks the listener to check whether
 * the round has ended.
 */
package game.sprite;

import engineModule.DeviceScreen;
import game.GameScreen;
import game.GameUtil;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class HintOverlay implements Screen{
	
	private Hero target;
	private int halfWidth, arrowOffset = -8;
	private AnimatedSprite2 animation;
	private HintDot[] shadows;
	private long startTime, blinkTime;
	private boolean visible;
	private GameScreen listener;
	
	public HintOverlay(Image[] arrowFrames, Hero target, Image dotImage, GameScreen listener) {
		this.target = target;
		animation = new AnimatedSprite2(arrowFrames);
		animation.setFrameDelay(300);
		halfWidth = arrowFrames[0].getWidth() >> 1;
		
		shadows = new HintDot[3];
		for(byte i = 0; i < shadows.length; i++)
			shadows[i] = new HintDot(dotImage, (i + 1) * 120);
		this.listener = listener;
	}
	
	public void release(){
		target = null;
		animation = null;
		if(shadows != null){
			for (int i = 0; i < shadows.length; i++) {
				shadows[i] = null;
			}
			shadows = null;
		}
		listener = null;
	}
	
	public void start() {
		animation.reset();
		startTime = System.currentTimeMillis();
		blinkTime = System.currentTimeMillis();
	}
	
	public void render(Graphics g) {
		g.setClip(0, 0, DeviceScreen.width, DeviceScreen.height);
		if (visible)
			animation.draw(g, target.posX + halfWidth + arrowOffset,
				target.posY, GameUtil.anchorBottomCenter);
		for (byte i = 0; i < shadows.length; i++)
			shadows[i].paint(g, target.posX + halfWidth, target.posY - 42);
	}
	
	public void update() {
		animation.update();
		if (animation.getCurrentFrame() == 0)
			arrowOffset = -8;
		else if (animation.getCurrentFrame() == 1)
			arrowOffset = 8;
		
		if (System.currentTimeMillis() - startTime < 2000) {
			// visible flips only when more than 200 ms have passed since the last flip, so it
			// flips about ten times within the 2000 ms window.
			if (System.currentTimeMillis() - blinkTime > 200) {
				blinkTime = System.currentTimeMillis();
				visible = !visible;
			}
		}
		else {
                target.resetState();
                listener.checkRoundEnd();
		}
	}

	/**
	 * Arguments are ignored; placement always comes from the target's position.
	 */
	public void setPosition(int x, int y) {
		
	}
}
