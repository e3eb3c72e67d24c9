/*
 * A three-frame smog puff loaded from /res/smog0 to smog2 and drawn centred at the point given to
 * show(). show() does not reset the animation. The effect hides itself during render once the
 * frame sequence wraps.
 */
package game.sprite;

import engineModule.DeviceScreen;
import game.GameUtil;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SmogEffect {
	private Image[] smogImages;
	private AnimatedSprite2 animation;
	private int x, y;
	private boolean visible;
	
	public SmogEffect() {
		smogImages =AnimatedSprite2.loadFrames("/res/smog", 3);
		animation =new AnimatedSprite2(smogImages);
		animation.setFrameDelay(50);
	}
	
	public void show(int x, int y) {
		visible =true;
		this.x =x;
		this.y =y;
	}
	
	public void render(Graphics g) {
		if (visible) {
			g.setClip(0, 0, DeviceScreen.width, DeviceScreen.height);
			animation.draw(g, x, y,GameUtil.anchorCenter);
			if (animation.consumeFinished())
				visible =false;
		}
	}
	
	public void update() {
		if (visible)
			animation.update();
	}
}
