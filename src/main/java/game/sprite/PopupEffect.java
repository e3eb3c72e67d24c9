/*
 * A one-shot animation shown centred at a point. show() restarts it, and update hides it the first
 * time the frame sequence wraps, with 50 ms between frames.
 */
package game.sprite;

import game.GameUtil;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class PopupEffect {
	private AnimatedSprite2 anim;
	private int x, y;
	public boolean visible;
	
	public PopupEffect(Image[] frames) {
		anim = new AnimatedSprite2(frames);
		anim.setFrameDelay(50);
	}
	
	public void render(Graphics g) {
		if (visible)
			anim.draw(g, x, y, GameUtil.anchorCenter);
	}
	
	public void show(int x, int y) {
		visible = true;
		anim.reset();
		this.x = x;
		this.y = y;
	}
	
	public void update() {
		if (!visible)
			return;
		
		anim.update();
		if (anim.consumeFinished())
			visible = false;
	}
}
