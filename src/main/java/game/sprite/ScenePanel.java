/*
 * Moves a board carrying two signs and the round number, with everything in paint drawn relative
 * to startY. reset and hide pick a direction, and each step moves startY by speed. The game can
 * poll inDone and outDone; step stops once active is false.
 */
package game.sprite;

import engineModule.DeviceScreen;
import game.GameScreen;
import game.GameUtil;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The round board on two ropes. reset drops it from -60 to 50 in 5 px steps (inDone when there);
 * hide lifts it back to -60 (outDone) and it stops drawing.
 */
public class ScenePanel {
	private Image boardImage, ropeImage, diImage, muImage;
	private GameScreen game;
	private int startY, speed = 5;
	private byte direction;
	private boolean active;
	public boolean inDone, outDone;

	public ScenePanel(GameScreen game) {
		boardImage = AnimatedSprite2.loadImage("/res/board");
		ropeImage = AnimatedSprite2.loadImage("/res/rope");
		diImage = AnimatedSprite2.loadImage("/res/di");
		muImage = AnimatedSprite2.loadImage("/res/mu");
		this.game = game;
	}

	public void release() {
		boardImage = null;
		ropeImage = null;
		diImage = null;
		muImage = null;
		game = null;
	}

	public void reset() {
		startY = -60;
		direction = 1;
		// outDone keeps its old value here; only hide clears it.
		inDone = false;
		active = true;
	}

	public void paint(Graphics g) {
		if (!active) {
			return;
		}
		int cx = DeviceScreen.width >> 1;
		// The ropes are bottom-anchored 5 px below the board's top, so they hang above it and move
		// with it.
		g.drawImage(ropeImage, cx - 30, startY + 5, GameUtil.anchorBottomCenter);
		g.drawImage(ropeImage, cx + 30, startY + 5, GameUtil.anchorBottomCenter);
		g.drawImage(boardImage, cx, startY, GameUtil.anchorTopCenter);
		g.drawImage(diImage, cx - 30, startY + 15, GameUtil.anchorTopCenter);
		g.drawImage(muImage, cx + 30, startY + 15, GameUtil.anchorTopCenter);
		// The round number moves with the board.
		game.drawPaddedNumber(g, game.tgDigits, game.roundNumber, cx + 9, startY + 17, 19, GameUtil.anchorTopCenter);
	}

	public void step() {
		if (!active) {
			return;
		}
		if (direction == 1) {
			// From -60, 22 steps of 5 reach exactly 50. The call after that snaps to 50 and sets
			// inDone.
			if (startY < 50) {
				startY += speed;
			} else {
				startY = 50;
				inDone = true;
			}
		} else if (direction == 2) {
			// Going up, 22 steps bring startY back to -60, and only the next call stops drawing.
			if (startY > -60) {
				startY -= speed;
			} else {
				active = false;
				outDone = true;
			}
		}
	}

	public void hide() {
		active = true;
		outDone = false;
		direction = 2;
	}
}
