/*
 * A Missile whose hit starts the blink phase through reset. Its expiry acts only while active is
 * false: it activates owner.hud, shows a popup with the value 20 near the status bar, then sets
 * active and hides itself.
 */
package game.sprite;

import game.GameScreen;
import javax.microedition.lcdui.Image;

public class HomingMissile extends Missile{
	
	public HomingMissile(Image body, Image rope, GameScreen owner) {
		super(body, rope, owner);
	}
	
	public void onHit() {
		if(landed || active) return;
		reset();
		landed = true;
	}

	public void onExpire() {
		if(!active) {
			owner.hud.activate();
			owner.showPopup(owner.guaziImage, owner.addIcon, 20, owner.statusBar.x - 30, owner.statusBar.y - 35); 
			active = true;
			visible = false;
		}
	}
}
