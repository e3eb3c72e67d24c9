package game.sprite;

import javax.microedition.lcdui.Graphics;

/**
 * An entry of the game's draw list: the list paints the visible ones sorted by posY.
 */
public class Sprite2 {
	public boolean visible;
	public int posX, posY;

	public void paint(Graphics g) {
	}
}
