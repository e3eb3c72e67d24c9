/*
 * Tiles the floor image down the left edge, one copy per whole image height that fits on the
 * screen.
 */
package game;

import engineModule.DeviceScreen;
import game.sprite.AnimatedSprite2;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class FloorBackground {

	private int rows;
	private int tileHeight;
	private Image floorImage;

	public FloorBackground() {
		floorImage = AnimatedSprite2.loadImage("/res/floor");
		// Integer division drops any partial row, which leaves the leftover strip at the bottom
		// unpainted.
		rows = DeviceScreen.height / floorImage.getHeight();
		tileHeight = floorImage.getHeight();
	}

	public void paint(Graphics g) {
		for (byte i = 0; i < rows; i++) {
			g.drawImage(floorImage, 0, i * tileHeight, GameUtil.anchorTopLeft);
		}
	}
}
