package app.stage;

import app.screen.GameOverScreen;
import app.screen.GameScreen;
import app.screen.GameUtil;
import app.screen.ScreenManager;
import engineModule.DeviceScreen;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The level clock, drawn as minutes and seconds. It counts timeLimit seconds down, moves the
 * stage clock game.timer on once a second, and ends the game once at zero.
 */
public class CountdownTimer implements Updatable {
	private GameScreen game;
	private FrameAnimator font;
	public boolean active;
	private boolean visible;
	private boolean refilling;
	private boolean starting;
	private int refillLeft;
	private Image icon;
	public int remainingSeconds;
	public int timeLimit;
	private long lastTick;

	public CountdownTimer(GameScreen game, FrameAnimator font) {
		this.game = game;
		this.font = font;
		icon = FrameAnimator.loadImage("/res/tf");
	}

	public void release() {
		game = null;
		font = null;
		icon = null;
	}

	public void paint(Graphics g) {
		if (visible) {
			// For example, 125 seconds shows as 02 and 05.
			game.drawNumberPadded(g, font, remainingSeconds / 60, (DeviceScreen.width >> 1) - 42, 7, 19, GameUtil.anchorTopLeft);
			game.drawNumberPadded(g, font, remainingSeconds % 60, (DeviceScreen.width >> 1) + 8, 7, 19, GameUtil.anchorTopLeft);
			g.setClip(0, 0, DeviceScreen.width, DeviceScreen.height);
			g.drawImage(icon, (DeviceScreen.width >> 1) - 20, 9, GameUtil.anchorTopLeft);
		}
	}

	/**
	 * The round sets timeLimit after this call, so the next update starts the count from it.
	 */
	public void reset() {
		remainingSeconds = 0;
		starting = true;
		active = true;
		visible = true;
		refilling = false;
	}

	/**
	 * The clock item: one second more per update, for at most 30 updates, never past timeLimit.
	 */
	public void beginRefill() {
		refilling = true;
		refillLeft = 30;
	}

	public void update() {
		if (!active) {
			return;
		}
		if (starting) {
			starting = false;
			remainingSeconds = timeLimit;
			lastTick = System.currentTimeMillis();
		}
		if (remainingSeconds > 0) {
			if (lastTick + 1000 < System.currentTimeMillis()) {
				game.timer++;
				remainingSeconds--;
				lastTick = System.currentTimeMillis();
				// finished keeps the end screen from being shown twice.
				if (remainingSeconds <= 0 && !game.finished) {
					game.finished = true;
					ScreenManager.setScreen(new GameOverScreen(game));
				}
			}
		}
		if (refilling) {
			if (remainingSeconds < timeLimit && refillLeft > 0) {
				refillLeft--;
				remainingSeconds++;
			} else {
				refilling = false;
			}
		}
	}
}
