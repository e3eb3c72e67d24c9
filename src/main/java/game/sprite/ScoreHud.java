/*
 * Paints the score brand image against the top-right corner and, through owner.drawNumber with
 * scoreDigits, draws owner.elapsedTime starting 15 px from the right edge.
 */
package game.sprite;

import engineModule.DeviceScreen;
import game.GameScreen;
import game.GameUtil;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ScoreHud {
	private Image brandImage;
	private GameScreen owner;
	
	public ScoreHud(GameScreen owner) {
		this.owner = owner;
		brandImage = AnimatedSprite2.loadImage("/res/scorebrand"); 
	}
	
	public void release() {     
		brandImage = null;
		owner = null;
	}
	
	public void paint(Graphics g) {
		g.drawImage(brandImage, DeviceScreen.width, 0, GameUtil.anchorTopRight);
		owner.drawNumber(g, owner.scoreDigits, owner.elapsedTime, 
				DeviceScreen.width - 15, 5, 11, GameUtil.anchorTopLeft);
	}
}
