/*
 * Plays one short splash: it rises by speed pixels per tick while stepping through its frames,
 * holds the last frame briefly, then removes itself from owner.splashes. If that empties the list,
 * it also ends the owner's spill. BloodGauge creates splashes and drives their update and paint.
 */
package game.sprite;

import engineModule.DeviceScreen;
import game.GameUtil;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class BloodSplash {
	private BloodGauge owner;
	private byte frameTicks;
	private byte holdCount;
	public boolean finished;
	private Image[] frames;
	private int speed;
	private int frameIndex;
	private int drawX, drawY;
	
	public BloodSplash(BloodGauge owner, Image[] frames, int x, int y) {
		this.owner = owner;
		this.frames = frames;
		this.drawX = x;
		this.drawY = y;
		speed = 2;
	}
	
	public void paint(Graphics g) {
		if(!finished) {
			g.setClip(0, 0,DeviceScreen.width, DeviceScreen.height);
			g.drawImage(frames[frameIndex], drawX, drawY, 
					GameUtil.anchorCenter);
		}
	}
	
	public void update() {
		if(!finished) {
			// Each frame except the last lasts five ticks while the splash moves 2 px up per tick,
			// so a three-frame splash rises 20 px before it reaches its last frame.
			if(frameIndex < frames.length - 1) {
				drawY -= speed;
				frameTicks++;
				if(frameTicks <= 4) return;
				frameIndex++;
				frameTicks = 0;
			} else {
				frameIndex = frames.length - 1;
				// On the last frame it moves up once more on the first hold tick, stays still on
				// the second, and finishes on the third.
				holdCount++;
				if(holdCount <= 2) {
					if(holdCount < 2) drawY -= speed;
					return;
				}
				if(holdCount >= 2) {
					finished = true;
					owner.splashes.removeElement(this);
					if(owner.splashes.size() < 1) {
						owner.spilling = false;
					}
				}
			}
		}
	}
}
