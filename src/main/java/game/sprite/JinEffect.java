/*
 * Plays a six-frame animation once at a fixed point (x 49, 30 px above the screen bottom) each
 * time show is called. update clears visible as soon as the animation reports it has finished, and
 * paint and update do nothing while hidden.
 */
package game.sprite;

import engineModule.DeviceScreen;
import game.GameUtil;
import javax.microedition.lcdui.Graphics;

public class JinEffect implements Updatable{
	public boolean visible;
	private AnimatedSprite2 animation;
	
	public JinEffect() {
		animation = new AnimatedSprite2(AnimatedSprite2.loadFrames("/res/jin", 6));
		animation.setFrameDelay(50);
	}
	
	public void paint(Graphics g) { 
		if(visible) {
			animation.draw(g, 49, DeviceScreen.height - 30, GameUtil.anchorCenter);
		}
	}
	
	public void show() {
		visible = true;
		animation.reset();
	}
	
	public void update() {
		if(visible) {
			animation.update();
			if(animation.consumeFinished()) {
				visible = false;
			}
		}
	}
}
