/*
 * Draws a looping animation either pinned to a Hero or at a fixed point set by setPosition, and
 * the constructor used fixes which mode applies. Target mode centers the frames on target.posX
 * plus halfWidth, with their bottom on target.posY. Fixed mode anchors their bottom-left corner at
 * fireX, fireY, which start at 0 until setPosition runs. update only advances the animation.
 */
package game.sprite;

import engineModule.DeviceScreen;
import game.GameUtil;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Like AnimatedSprite, but halfWidth is set only when a target is given. Without one it is unused.
 */
public class ChasingSprite implements Screen{
	private AnimatedSprite2 fireAnimation;
	private boolean followsTarget;
	private Hero target;
	private int halfWidth, fireX, fireY;
	
	public ChasingSprite(Image[] frames) {
		fireAnimation = new AnimatedSprite2(frames);
		fireAnimation.setFrameDelay(100);
		followsTarget = false;
	}
	
	public ChasingSprite(Image[] frames, Hero target) {
		this.target = target;
		fireAnimation = new AnimatedSprite2(frames);
		fireAnimation.setFrameDelay(100);
		// halfWidth comes from the animation's first frame, not from the target's width.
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
