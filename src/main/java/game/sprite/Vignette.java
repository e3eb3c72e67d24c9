package game.sprite;

import engineModule.DeviceScreen;
import game.GameUtil;
import javax.microedition.lcdui.Graphics;

/**
 * Ten flames along the floor line, 16 px apart from x 75. Each starts on a random frame; they
 * advance only while drawn, and only while visible, which nothing sets.
 */
public class Vignette {
	private AnimatedSprite2[] flames;
	private boolean visible;

	public Vignette() {
		flames = new AnimatedSprite2[10];
		for (int i = 0; i < flames.length; i++) {
			flames[i] = new AnimatedSprite2(AnimatedSprite2.loadImage("/res/huo"), 4, 1);
			flames[i].setFrameDelay(100);
			flames[i].setCurrentFrame(GameUtil.randomBetween(0, 2));
		}
	}

	public void paint(Graphics g) {
		if (visible) {
			for (int i = 0; i < flames.length; i++) {
				flames[i].draw(g, 75 + i * 16, DeviceScreen.height - 3, GameUtil.anchorBottomCenter);
				flames[i].update();
			}
		}
	}
}
