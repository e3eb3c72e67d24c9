package app.stage;

import app.screen.GameScreen;
import app.screen.GameUtil;
import engineModule.DeviceScreen;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The score at the top right, beside the brand image.
 */
public class ScoreBanner {
	private Image brandImage;
	private GameScreen game;

	public ScoreBanner(GameScreen game) {
		this.game = game;
		brandImage = FrameAnimator.loadImage("/res/scorebrand");
	}

	public void release() {
		brandImage = null;
		game = null;
	}

	public void paint(Graphics g) {
		g.drawImage(brandImage, DeviceScreen.width, 0, GameUtil.anchorTopRight);
		// The last digit is 15 px left of the right edge and 5 px down.
		game.drawNumber(g, game.scoreFont, game.score, DeviceScreen.width - 15, 5, 11, GameUtil.anchorTopLeft);
	}
}
