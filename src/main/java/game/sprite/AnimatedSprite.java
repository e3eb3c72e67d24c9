/*
 * Draws a looping frame animation either pinned to a Hero or at a fixed point set by setPosition,
 * and the constructor used fixes which mode applies for the sprite's whole life. In target mode
 * render centers the frames on target.posX plus half the first frame's width, with their bottom on
 * target.posY. In fixed mode it anchors their bottom-left corner at fireX, fireY. update only
 * advances the animation, so it runs alongside render each tick.
 */
package game.sprite;

import engineModule.DeviceScreen;
import game.GameUtil;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class AnimatedSprite implements Screen{
	private AnimatedSprite2 fireAnimation;
	private boolean followsTarget;
	private Hero target;
	private int halfWidth, fireX, fireY;
	
	public AnimatedSprite(Image[] frames) {
		fireAnimation = new AnimatedSprite2(frames);
		fireAnimation.setFrameDelay(100);
		// halfWidth is measured from the animation's own first frame, not from the target.
		halfWidth = frames[0].getWidth() >> 1;
		followsTarget = false;
	}
	
	public AnimatedSprite(Image[] frames, Hero target) {
		this.target = target;
		fireAnimation = new AnimatedSprite2(frames);
		fireAnimation.setFrameDelay(100);
		halfWidth = frames[0].getWidth() >> 1;
		followsTarget = true;
	}
	
	public void release() {
		fireAnimation = null;
		target = null;
	}

	public void start() {
		
	}
	
	public void render(Graphics g) {
		// The clip is reset to the full screen so that a narrower clip left by an earlier painter,
		// such as BloodGauge, cannot cut the frame.
		g.setClip(0, 0,DeviceScreen.width, DeviceScreen.height);
		if(followsTarget) {
			fireAnimation.draw(g, target.posX + halfWidth, target.posY, GameUtil.anchorBottomCenter);
		} else {
			fireAnimation.draw(g, fireX, fireY, GameUtil.anchorBottomLeft);
		}
	}
	
	public void update() {
		fireAnimation.update();
	}
	
	public void setPosition(int x, int y) {
		fireX = x;
		fireY = y;
	}
}
