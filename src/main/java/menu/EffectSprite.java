package menu;

import engineModule.DeviceScreen;
import game.GameUtil;
import game.sprite.AnimatedSprite2;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * One puff of smoke. It rises (2 px a tick, or 6 in mode 2) and frees itself when its frames have
 * played once.
 */
public class EffectSprite {
	private AnimatedSprite2 sprite;
	private int x, y;
	private byte mode;
	private boolean active;

	public EffectSprite(Image[] frames) {
		sprite = new AnimatedSprite2(frames);
		sprite.setFrameDelay(200);
	}

	public void deactivate() {
		active = false;
	}

	public void paint(Graphics g) {
		if (active) {
			g.setClip(0, 0, DeviceScreen.width, DeviceScreen.height);
			sprite.draw(g, x, y, GameUtil.anchorCenter);
		}
	}

	public void show(int x, int y, int delay, byte mode) {
		active = true;
		this.x = x;
		this.y = y;
		sprite.setFrameDelay(delay);
		sprite.reset();
		this.mode = mode;
	}

	public void animate() {
		if (active) {
			sprite.update();
			if (mode == 1) {
				y -= 2;
			} else if (mode == 2) {
				y -= 6;
			}
			if (sprite.consumeFinished()) {
				active = false;
			}
		}
	}
}
