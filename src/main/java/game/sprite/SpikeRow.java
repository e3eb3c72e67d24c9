/*
 * One column of the board: a base image and a top image that sink toward floorY while speed is
 * positive, with ten FloatingText effects around the top. init places the column at x = 80 + 33 ×
 * column. update adds speed to moveAccum and lowers both images by a pixel once moveAccum passes
 * moveThreshold. When the base reaches floorY, matching moles retreat, elapsedTime loses 30 ×
 * speed, and the game may end. While speed is 0 the row sits at its start height.
 */
package game.sprite;

import engineModule.DeviceScreen;
import game.GameScreen;
import game.GameUtil;
import game.IntroScreen;
import game.MenuScreen2;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SpikeRow implements Updatable{
	public int moveAccum;
	/**
	 * With speed 5, moveAccum first exceeds 40 after 9 ticks (45), so the row drops 1 px every 9
	 * ticks.
	 */
	public int moveThreshold = 40;
	private GameScreen owner;
	public int targetX, targetY;
	private FloatingText[] spikes;
	private Image topImage, bottomImage;
	public byte column;
	public int speed;
	public int baseX, baseY;

	private int floorY;

	public SpikeRow(byte column, GameScreen owner, Image topImage, Image bottomImage, Image[] animations) {
		this.column = column;
		this.owner = owner;
		this.topImage = topImage;
		this.bottomImage = bottomImage;
		floorY = DeviceScreen.height - 3;
		if(spikes == null) {
			spikes = new FloatingText[10];
			for(byte i = 0; i < spikes.length; i++) {
				spikes[i] = new FloatingText(animations);
			}
		}
	}
	
	public void release() {
		if(spikes != null) {
			for(byte i = 0; i < spikes.length; i++) {
				spikes[i] = null;
			}
			spikes = null;
		}
		owner = null;
		topImage = null;
		bottomImage = null;
	}
	
	public void resetPosition() {
		// Only the heights are restored; x keeps the value set by init.
		baseY = floorY - 25;
		targetY = baseY + 2;
	}
	
	public void randomizeSpikes() {
		for(byte i = 0; i < spikes.length; i++) {
			// Each spike lands within 16 px of targetX and between 20 px above and 10 px below
			// targetY, aims 10 to 30 px higher, and starts with a delay from randomBetween(0, 5).
			spikes[i].x = GameUtil.randomBetween(targetX - 16, targetX + 16);
			spikes[i].y = GameUtil.randomBetween(targetY - 20, targetY + 10);
			spikes[i].targetY = spikes[i].y - GameUtil.randomBetween(10, 30);
			spikes[i].start(GameUtil.randomBetween(0, 5));
			spikes[i].active = true;
		}
	}

	public void paint(Graphics g) {
		g.drawImage(bottomImage, baseX, baseY, 
				GameUtil.anchorTopCenter);
		g.drawImage(topImage, targetX, targetY, 
				GameUtil.anchorBottomCenter);
		
		for(int i = 0; i < spikes.length; i++) {
			spikes[i].render(g);
		}
	}
	
	public void init() {
		// Column 0 sits at x 80 and column 2 at x 146.
		baseX = 80 + column * 33;
		baseY = floorY - 25;
		targetX = 80 + column * 33;
		targetY = baseY + 2;
		speed = 0;
	}
	
	public void updateOwnedSpikes() { 
		if(speed > 0) { 
			byte j = 0; 
			// Balloons in state 2 aimed at this column are counted in array order, and each one's
			// x is placed from baseX - 15 by centerOffset with its count j.
			for(byte i = 0; i < owner.balloons.length; i++) {
				if(owner.balloons[i].targetIndex == column && 
						owner.balloons[i].state == 2) {
					j++;
					owner.balloons[i].x = 
						(baseX - 15) + 
					GameUtil.centerOffset(j, 31, speed); 
				}
			}
		}
	}
	
	public void update() {
		if(speed > 0) {
			moveAccum += speed;  
			if(moveAccum > moveThreshold) {
				baseY++;
				targetY++;
				moveAccum = 0;
			}
			if(baseY >= floorY) {
				// moles and balloons share indexes, so balloons must be at least as long as moles.
				// deadMoles rises once per retreating mole.
				for(byte i = 0; i < owner.moles.length; i++) {
					if(owner.moles[i].lives == column) {
						owner.balloons[i].state = 3;
						owner.moles[i].resetState();
						owner.deadMoles++;
					}
				}
				if(!owner.gameEnded) {
					// For example, speed 2 takes 60 off elapsedTime, with a floor of 0, and the
					// popup shows the same 60.
					owner.elapsedTime -= 30 * speed;
					if(owner.elapsedTime < 0) {
						owner.elapsedTime = 0;
					}     
					owner.showPopup(owner.money0Image, owner.minusImage, 30 * speed, owner.statusBar.x - 30, owner.statusBar.y - 35);
				}
				// Zeroing speed makes this branch run once; the next update takes the else branch
				// and resetPosition lifts the row back.
				speed = 0;
				// Integer halving: a sceneCount of 7 ends the game at deadMoles 3.
				if(owner.deadMoles >= owner.sceneCount/2) {
					if(!owner.gameEnded) {
						owner.gameEnded = true;
						MenuScreen2.setScreen(new IntroScreen(owner));
					}
				}
			}
		} else { 
			resetPosition();
		}
		for(int i = 0; i < spikes.length; i++) {
			spikes[i].update();
		}
	}
}
