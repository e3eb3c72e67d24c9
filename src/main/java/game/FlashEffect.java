/*
 * Covers the whole screen in white from start until the first update that sees more than 100
 * milliseconds elapsed, so how long the flash lasts also depends on how often update runs.
 */
package game;

import engineModule.DeviceScreen;
import game.sprite.Updatable;

import javax.microedition.lcdui.Graphics;

public class FlashEffect implements Updatable {

	private long startTime;
	private boolean active;

	public FlashEffect() {
	}

	public void start() {
		startTime = System.currentTimeMillis();
		active = true;
	}

	public void paint(Graphics g) {
		if (active) {
			g.setColor(0xffffff);
			g.fillRect(0, 0, DeviceScreen.width, DeviceScreen.height);
		}
	}

	public void update() {
		if (active && System.currentTimeMillis() - startTime > 100L) {
			active = false;
		}
	}
}
