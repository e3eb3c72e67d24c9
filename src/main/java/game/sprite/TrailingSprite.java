/*
 * Draws a looping animation whose bottom-center follows target.posX plus half the first frame's
 * width, and target.posY, on every render. start and setPosition do nothing, so the target is the
 * only source of position.
 */
package game.sprite;

import engineModule.DeviceScreen;
import game.GameUtil;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class TrailingSprite implements Screen{
	private AnimatedSprite2 fireAnimation;
	private Hero target;
	private int halfWidth;
	
	public TrailingSprite(Image[] frames, Hero target) {
		this.target = target;
		fireAnimation = new AnimatedSprite2(frames);
		fireAnimation.setFrameDelay(100);
		halfWidth = frames[0].getWidth() >> 1;
	}
	
	public void release() {
		fireAnimation = null;
		target = null;
	}

	public void start() {
		
	}
	
	public void render(Graphics g) {
		g.setClip(0, 0,DeviceScreen.width, DeviceScreen.height);
		fireAnimation.draw(g, target.posX + halfWidth, target.posY, GameUtil.anchorBottomCenter);
	}
	
	public void update() {
		fireAnimation.update();
	}
	
	public void setPosition(int x, int y) {
		
	}
}
