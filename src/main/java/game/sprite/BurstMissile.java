/*
 * A Missile whose hit starts the blink phase through reset. Its expiry acts only while active is
 * false: it re-seats and re-scatters the spikes of every owner.grids row whose speed is positive,
 * then sets active and hides itself.
 */
package game.sprite;

import game.GameScreen;
import javax.microedition.lcdui.Image;

public class BurstMissile extends Missile{
	public BurstMissile(Image body, Image rope, GameScreen owner) {
		super(body, rope, owner);
	}
	
	public void onHit() {
		if(landed || active) return;
		reset();
		landed = true;
	}

	public void onExpire() {
		if(!active) {
			for(int i = 0; i < owner.grids.length; i++) {
				if(owner.grids[i].speed > 0) {
					owner.grids[i].resetPosition();
					owner.grids[i].randomizeSpikes();   
				}
			}
			active = true;
			visible = false;
		}
	}
}
