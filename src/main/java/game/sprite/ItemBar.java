package game.sprite;

import engineModule.DeviceScreen;
import game.GameScreen;
import game.GameUtil;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The power needle. While fire is held it sweeps between 0 and 118, sweepStep pixels a tick;
 * the release hands input back to the player and turns the power reached into the throw
 * distance. level is the sweep step that reset returns to.
 */
public class ItemBar implements ValueListener, IntCallback, Updatable {
	private GameScreen game;
	private Image pointerImage;
	private int baseY, startX, startY;
	public int level = 6, sweepStep = 6;
	private int power;
	private int maxPower = 118;
	private boolean charging;
	private boolean rising = true;

	public ItemBar(GameScreen game) {
		this.game = game;
		pointerImage = AnimatedSprite2.loadImage("/res/point");
		baseY = DeviceScreen.height;
	}

	/**
	 * After a throw: the step goes back to level and the needle to 0.
	 */
	public void reset() {
		sweepStep = level;
		power = 0;
		rising = true;
	}

	/**
	 * Stops charging and gives input back to the player.
	 */
	public void finish() {
		charging = false;
		game.keyHandler = game.statusBar;
		game.activeHandler = game.statusBar;
	}

	public void release() {
		pointerImage = null;
		game = null;
	}

	public void accept(int key) {
		switch (key) {
		case 16:
		case 32768:
			charging = true;
		}
	}

	public void onValue(int key) {
		switch (key) {
		case 16:
		case 32768:
			finish();
			game.statusBar.playing = true;
			// The throw distance is 32 plus the power scaled to 0..124.
			game.multiplier = 32 + GameUtil.scaleValue(124, maxPower, power, 100000);
		}
	}

	public void paint(Graphics g) {
		g.setClip(0, 0, DeviceScreen.width, DeviceScreen.height);
		g.drawImage(pointerImage, 29 + power, baseY, GameUtil.anchorBottomCenter);
	}

	public void update() {
		if (charging) {
			if (rising) {
				power += sweepStep;
			} else {
				power -= sweepStep;
			}
			if (power > maxPower) {
				power = maxPower;
				rising = false;
			} else if (power < 0) {
				power = 0;
				rising = true;
			}
		}
	}

	public void setX(int x) {
		startX = x;
	}

	public void setY(int y) {
		startY = y;
	}
}
