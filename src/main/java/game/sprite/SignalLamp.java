/*
 * A warning lamp drawn at the inherited posX and posY. When activated it runs a ten-second phase.
 * Activation resets every visible hole and drops that hole's arrow. During the phase the lamp
 * blinks between red and green at a rate that doubles every four toggles. When the phase ends it
 * stops every arrow's fall and calls the menu layer's startRun(false).
 */
package game.sprite;

import engineModule.DeviceScreen;
import game.GameScreen;
import game.GameUtil;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SignalLamp extends Sprite2 implements Activatable, Updatable {

	private Image topLamp, redLamp, greenLamp;
	public int startX, rightX, startY, drawY;

	private long activateTime, duration = 10000, lastFlash, flashInterval;
	public boolean active;
	private boolean lit;
	private byte blinkCount;
	public byte phase,mode = 1;
	private GameScreen game;

	public SignalLamp(GameScreen game) {
		this.game = game;
		topLamp = AnimatedSprite2.loadImage("/res/tlamp");
		redLamp = AnimatedSprite2.loadImage("/res/rlamp");
		greenLamp = AnimatedSprite2.loadImage("/res/glamp");
	}

	public void stop(){
		deactivate();
		visible = false;
	}
	
	public void dispose() {
		game = null;
		topLamp = null;
		redLamp = null;
		greenLamp = null;
	}

	/**
	 * The lamp is drawn bottom-left at posY, so posY minus its height is its top edge. The red
	 * light sits 4 pixels below that edge and the green light 14 pixels below.
	 */
	public void paint(Graphics g) {
		g.setClip(0,0,DeviceScreen.width,DeviceScreen.height);
		g.drawImage(topLamp, posX, posY, GameUtil.anchorBottomLeft);
		if (lit)
			g.drawImage(redLamp, posX + 3, posY - topLamp.getHeight() + 4, GameUtil.anchorTopLeft);
		else
			g.drawImage(greenLamp, posX + 3, posY - topLamp.getHeight() + 14, GameUtil.anchorTopLeft);
	}

	public void resetState() {
		phase = 0;
		mode = 1;
	}

	public void moveTo(int left, int top) {
		posX = left;
		posY = top;
		startX = left;
		// drawY is the lamp's vertical middle, since the image's bottom edge is at top. rightX is
		// its right edge.
		drawY = top - (topLamp.getHeight() >> 1);
		rightX = left + topLamp.getWidth();
		startY = top;
		flashInterval = 1000;
		lit = true;
		visible = true;
	}

	public void update() {
		if (!active)
			return;

		// Expiry uses <=, so the phase ends on the first update at or after 10000 ms.
		if (activateTime + duration <= System.currentTimeMillis()) {
			active = false;
			lit   = false;
			for(int i = 0; i < game.arrows.length; i++)
				game.arrows[i].falling = false;
			game.menuLayer.startRun(false);
			return;
		}

		if (lastFlash + flashInterval < System.currentTimeMillis()) {
			lit = !lit;
			blinkCount++;
			lastFlash = System.currentTimeMillis();
			// Example: the interval goes 1000, 500, 250, 125, then stays at the floor of 100.
			if (blinkCount == 4) {
				blinkCount = 0;
				flashInterval /=2;
				if (flashInterval < 100)
					flashInterval = 100;
			}
		}
	}

	public void activate() {
		if(game.gameEnded)
			return;
		int count = 0;
		for(int i = 0; i < game.moles.length; i++)
			if(!game.moles[i].paused)
				count++;
		
		// Does nothing after game end, or when the number of unhit moles reaches sceneType or the
		// moles array length.
		if(count >= game.sceneType || count >= game.moles.length)
			return;
		
		flashInterval =1000;
		blinkCount =0;
		lastFlash = System.currentTimeMillis();
		activateTime = System.currentTimeMillis();
		active = true;
		for (int i = 0; i < game.holes.length; i++) {
			if(game.holes[i].visible){
				game.holes[i].state = 0;
				game.holes[i].reset();
				// Each visible hole drops the arrow it indexes, 21 pixels right of and 17 pixels
				// above the hole's position.
				game.arrows[game.holes[i].arrowIndex].drop(game.holes[i].posX + 21, game.holes[i].posY - 17);
			}
		}
		phase = 0;
	}

	public void deactivate() {
		lit = false;
		active = false;
	}
}
