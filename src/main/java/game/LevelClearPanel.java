/*
 * Shows the level-clear banner once trigger ends a round. On each later update it moves one
 * remaining countdown second into the game's elapsed time, and when none are left it starts scene
 * transition 2.
 */
package game;

import engineModule.DeviceScreen;
import game.sprite.AnimatedSprite2;
import game.sprite.Updatable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class LevelClearPanel implements Updatable {

	private GameScreen game;

	private Image guoguanImage;

	private boolean finished;

	private boolean visible;

	public LevelClearPanel(GameScreen game) {
		this.game = game;
		// itemBar and statusBar must already exist; GameScreen.init builds both before this panel.
		game.itemBar.reset();
		game.statusBar.resetAttack();
		guoguanImage = AnimatedSprite2.loadImage("/res/guoguan");
	}

	public void reset() {
		visible = false;
		finished = false;
	}

	public void release() {
		guoguanImage = null;
		game = null;
	}

	public void paint(Graphics g) {
		if (visible) {
			g.setClip(0, 0, DeviceScreen.width, DeviceScreen.height);
			g.drawImage(guoguanImage, DeviceScreen.width >> 1, (DeviceScreen.height >> 1) - 30, GameUtil.anchorTopCenter);
		}
	}

	/**
	 * Freezes play by deactivating hero, stopping the falling arrows and the countdown, and
	 * setting gameEnded and GameUtil.victory; the gameEnded check turns later calls into no-ops.
	 */
	public void trigger() {
		if (game.gameEnded) {
			return;
		}
		game.hero.deactivate();
		for (int i = 0; i < game.arrows.length; i++) {
			game.arrows[i].falling = false;
		}
		game.scorePanel.active = false;
		visible = true;
		finished = true;
		game.gameEnded = true;
		GameUtil.victory = true;
	}

	public void update() {
		if (finished) {
			// Example: with 4 seconds left, four updates add 4 to elapsedTime, and the fifth
			// begins the transition once.
			if (game.scorePanel.remainingSeconds > 0) {
				game.scorePanel.remainingSeconds--;
				game.elapsedTime++;
				return;
			}
			game.transitionPanel.begin((byte) 2);
			finished = false;
		}
	}
}
