package app.stage;

import app.screen.GameScreen;
import javax.microedition.lcdui.Image;

/**
 * The seed bag: a seed hit counts 20 more seeds up and shows a +20 popup at the player.
 */
public class ScoreDropper extends Dropper {
	public ScoreDropper(Image body, Image canopy, GameScreen engine) {
		super(body, canopy, engine);
	}

	public void onTap() {
		// Ignored while falling (active2) or already blinking (started).
		if (!started && !active2) {
			startCountdown();
			started = true;
		}
	}

	public void onShot() {
		// active2 keeps this to one run, and clearing active hides the bag.
		if (!active2) {
			engine.blinkingCounter.show();
			engine.showPopup(engine.seedBagImage, engine.addImage, 20, engine.player.x - 30, engine.player.y - 35);
			active2 = true;
			active = false;
		}
	}
}
