package game.sprite;

import engineModule.DeviceScreen;
import game.GameUtil;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A row of rail tiles. Nothing is drawn until place is called; update hides it again.
 */
public class Particle {
	private Image tile;
	private int tileWidth, tileCount, leftX;
	private boolean visible;
	public int topY = 130;

	public Particle() {
		tile = AnimatedSprite2.loadImage("/res/rail");
		tileWidth = tile.getWidth();
		tileCount = DeviceScreen.width / tileWidth;
	}

	/**
	 * x is the left edge of the first tile, y the top of the row.
	 */
	public void place(int x, int y, int count) {
		leftX = x;
		topY = y;
		tileCount = count;
		visible = true;
	}

	public void update() {
		visible = false;
	}

	public void paint(Graphics g) {
		if (visible) {
			g.setClip(0, 0, DeviceScreen.width, DeviceScreen.height);
			for (int i = 0; i < tileCount; i++) {
				g.drawImage(tile, leftX + i * tileWidth, topY, GameUtil.anchorTopLeft);
			}
		}
	}
}
