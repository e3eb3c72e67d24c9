/*
 * Scrolls one image leftward by one pixel per scroll call, wrapping from leftX back to rightX.
 * paint draws the image twice at x, once to its right and once to its left.
 */
package game.sprite;

import game.GameUtil;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class PoppleScroller {
	public int x;
	private int step, leftX, rightX;
	private Image image;
	
	public PoppleScroller(int leftX, int rightX) {
		step = 1;
		this.leftX = leftX; 
		this.rightX = rightX;
		image = AnimatedSprite2.loadImage("/res/popple");
	}
	
	public void paint(Graphics g, int y) {
		g.drawImage(image, x, y, 
				GameUtil.anchorTopLeft);
		g.drawImage(image, x, y, 
				GameUtil.anchorTopRight);
	}

	public void reset() {
		x = leftX;
	}
	
	public void scroll() {
		x -= step;
		// reset puts x at leftX, so the next scroll call wraps it to rightX straight away.
		if(x <= leftX) x = rightX;
	}
}
