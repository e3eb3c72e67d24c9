/*
 * A single-frame label that rises 3 pixels per update while active and switches itself off once it
 * is at or above targetY. Callers set the position fields and active; start() only picks the
 * frame.
 */
package game.sprite;

import game.GameUtil;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class FloatingText{
	private AnimatedSprite2 sprite;
	public int originX,targetY,x,y;
	public boolean active;
        
	public FloatingText(Image[] widget) {
		sprite = new AnimatedSprite2(widget);
	}
            public void render(Graphics g) {
		if(!active)
			return;
		sprite.draw(g, x, y, GameUtil.anchorCenter);
    }
            
            public void update() {
		if(!active)
			return;
                // Example: y 100 with targetY 90 moves to 97, 94, 91 and 88, then goes inactive.
                if(y > targetY)
                    y -= 3;
                else
                    active = false;
	}
          
            public void start(int index) {
                sprite.setCurrentFrame(index);
                sprite.setFrameDelay(GameUtil.randomBetween(200, 500));
            }
            
}
