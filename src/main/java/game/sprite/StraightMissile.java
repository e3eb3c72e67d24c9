package game.sprite;

import game.GameScreen;
import javax.microedition.lcdui.Image;

/**
 * The clock drop: on expiry the countdown refills (up to 30 s) and a popup shows the gain, once.
 */
public class StraightMissile extends Missile {

	public StraightMissile(Image body, Image rope, GameScreen owner) {
		super(body, rope, owner);
	}

	public void onHit() {
		if (landed || active) return;
		reset();
		landed = true;
	}

	public void onExpire() {
		if (!active) {
			owner.scorePanel.beginRefill();
			owner.showPopup(owner.clockImage, owner.addIcon, 30, owner.statusBar.x - 30, owner.statusBar.y - 35);
			active = true;
			visible = false;
		}
	}
}
