/*
 * An icon that appears at a random point inside the given bounds after a random wait, then drifts
 * upward until its life runs out. setup must run before update, and finished reports the end to
 * the caller.
 */
package app.stage;

import app.screen.GameUtil;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MovingIcon {
	public int x;
	public int y;
	private int minX;
	private int maxX;
	private int minY;
	private int maxY;
	private int maxWait;
	public boolean finished;
	public boolean active;
	public boolean visible;
	private Image icon;
	private int waitTicks;
	private byte state;
	private int lifeTicks;
	private int unusedTicks;

	public MovingIcon(Image icon) {
		this.icon = icon;
	}
	public void paint(Graphics g) {
		if (visible) {
			g.drawImage(icon, x, y, GameUtil.anchorTopCenter);
		}
	}
	public void setup(int minX, int maxX, int minY, int maxY) {
			this.minX = minX;
			this.maxX = maxX;
			this.minY = minY;
			this.maxY = maxY;
			x = GameUtil.randomRange(minX, maxX);
			y = GameUtil.randomRange(minY, maxY);
			lifeTicks = 13;
			state = 0;
			finished=false;
			waitTicks = 0;

			maxWait=GameUtil.randomRange(1, 40);
	}
	private void reset() {
		x = GameUtil.randomRange(minX, maxX);
		y = GameUtil.randomRange(minY, maxY);
		lifeTicks = 20;
	}
	public void update() {
		switch (state) {
		case 0:
			waitTicks++;
			if(waitTicks>=maxWait){
				state = 1;
				visible = true;
			}
			break;
		case 1:
			// From lifeTicks 13 the icon rises 3 px on each of 14 updates, 42 px in all, before
			// lifeTicks reaches -1 and it hides.
			lifeTicks--;
			y -= 3;
			if(lifeTicks<0){
				active=false;
				visible=false;
				finished=true;
			}
			break;
		}
	}
}
