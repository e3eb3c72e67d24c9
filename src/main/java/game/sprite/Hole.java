package game.sprite;

import engineModule.DeviceScreen;
import game.GameScreen;
import game.GameUtil;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A track lever. While the signal lamp blinks, a seed landing on it throws it (state 1, frame 1)
 * and stops its arrow. Once every placed lever is thrown the lamp goes out and the train makes
 * its empty pass-through run.
 */
public class Hole extends Sprite2 {
	private GameScreen game;
	private Image[] frames;
	private int position, frameWidth, frameHeight;
	private int left, top, right, bottom;
	public int arrowIndex;
	public byte state;

	public Hole(GameScreen game, Image[] frames, byte index) {
		this.game = game;
		this.frames = frames;
		this.arrowIndex = index;
		frameWidth = frames[0].getWidth();
		frameHeight = frames[0].getHeight();
	}

	/**
	 * An unthrown lever sits 11 px left of its place.
	 */
	public void reset() {
		if (state == 0) {
			posX = position - 11;
		} else {
			posX = position;
		}
		left = posX;
		right = posX + frameWidth;
	}

	public void release() {
		game = null;
		frames = null;
	}

	public void checkHit(int l, int t, int r, int b) {
		if (!visible || state != 0 || !game.hero.active) {
			return;
		}
		if (GameUtil.rectContains(l, t, r, b, left, top, right, bottom)) {
			state = 1;
			reset();
			game.arrows[arrowIndex].falling = false;
			for (int i = 0; i < game.holes.length; i++) {
				if (game.holes[i].visible && game.holes[i].state == 0) {
					return;
				}
			}
			game.hero.deactivate();
			game.menuLayer.startRun(true);
		}
	}

	public void paint(Graphics g) {
		g.setClip(0, 0, DeviceScreen.width, DeviceScreen.height);
		g.drawImage(frames[state], posX, posY, GameUtil.anchorBottomLeft);
	}

	/**
	 * y is the bottom edge of the lever.
	 */
	public void setPosition(int x, int y) {
		visible = true;
		position = x;
		reset();
		posY = y;
		top = posY - frameHeight;
		bottom = posY;
	}
}
