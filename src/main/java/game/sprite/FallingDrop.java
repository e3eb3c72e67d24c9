/*
 * A drop that falls one pixel every second update, starting 5 pixels above a ground line. On
 * reaching the line it jumps back up and falls again until falling is cleared from outside.
 */
package game.sprite;

import game.GameUtil;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class FallingDrop implements Updatable {
	private Image dropImage;
	public boolean falling;
	private int dropX, dropY, groundY, fallStep = 1, frameCounter;
	
	public FallingDrop(Image dropImage) {
		this.dropImage = dropImage;
	}
	
	public void render(Graphics g) {
		if (falling)
			g.drawImage(dropImage, dropX, dropY, GameUtil.anchorBottomCenter);
	}
	
	public void drop(int x, int y) {
		dropX = x;
		groundY = y;
		dropY = groundY - 5;
		falling = true;
	}
	
	public void update() {
		if (!falling)
			return;
		
		// Example: with the ground at 100, the drop starts at 95 and reaches 100 after ten
		// updates.
		if (dropY < groundY) {
			frameCounter++;
			if (frameCounter > 1) {
				frameCounter = 0;
				dropY += fallStep;
			}
		}
		else
			dropY = groundY - 5;
	}
        
    
}
