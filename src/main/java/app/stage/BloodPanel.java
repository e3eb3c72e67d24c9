package app.stage;

import app.screen.GameOverScreen;
import app.screen.GameScreen;
import app.screen.GameUtil;
import app.screen.ScreenManager;
import engineModule.DeviceScreen;
import java.util.Enumeration;
import java.util.Vector;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The blood in the power bar, shown from surfaceY down. Each hole sinks the level toward the
 * deepest one, 1 px every fillDelay updates; an empty bar ends the game.
 */
public class BloodPanel implements Updatable {
	private int stepDelay;
	public int fillDelay;
	private int emptyY;
	public int panelX, baseY;
	private int deepestY;
	private GameScreen game;
	private Image[] holeFrames;
	private Image bloodImage;
	private Image bottleImage;
	private int levelSteps;
	public int surfaceY;
	private Vector drops;

	public BloodPanel(GameScreen game) {
		fillDelay = 150;
		this.game = game;
		bloodImage = FrameAnimator.loadImage("/res/blood");
		bottleImage = FrameAnimator.loadImage("/res/bottle");
		holeFrames = FrameAnimator.loadFrames("/res/dankong", 3);
		panelX = 25;
		// The bottle sits bottom-left on the bottom edge, where the needle runs; the blood starts
		// 1 px below its top and the bar is empty 20 px lower.
		baseY = DeviceScreen.height - bottleImage.getHeight() + 1;
		emptyY = baseY + 20;
		drops = new Vector();
	}

	/**
	 * The medicine pack: mends every hole and fills the bar again. Does nothing without holes.
	 */
	public void mendHoles() {
		if (drops.size() < 1) {
			return;
		}
		surfaceY = deepestY = baseY;
		drops.removeAllElements();
	}

	public void addHole() {
		int dropX = GameUtil.randomRange(panelX + 5, panelX + bloodImage.getWidth() - 5);
		int dropY = GameUtil.randomRange(baseY + 4, emptyY);
		if (dropY > deepestY) {
			deepestY = dropY;
		}
		drops.addElement(new Explosion(this, holeFrames, dropX, dropY));
	}

	public void release() {
		drops.removeAllElements();
		drops = null;
		holeFrames = null;
		bottleImage = null;
		bloodImage = null;
		game = null;
	}

	public void paint(Graphics g) {
		g.setClip(0, 0, DeviceScreen.width, DeviceScreen.height);
		g.drawImage(bottleImage, 0, DeviceScreen.height, GameUtil.anchorBottomLeft);
		// The clip starts at surfaceY, hiding the blood above the level.
		g.setClip(panelX, surfaceY, DeviceScreen.width, DeviceScreen.height);
		g.drawImage(bloodImage, panelX, baseY, GameUtil.anchorTopLeft);
		for (Enumeration e = drops.elements(); e.hasMoreElements();) {
			((Explosion) e.nextElement()).draw(g);
		}
	}

	public void reset() {
		surfaceY = deepestY = baseY;
		drops.removeAllElements();
	}

	public void update() {
		// Every 5 px lost slows the needle by one step, never below 1; the medicine restores it.
		if (surfaceY < deepestY) {
			stepDelay++;
			if (stepDelay >= fillDelay) {
				stepDelay = 0;
				surfaceY++;
				levelSteps++;
				if (levelSteps >= 5) {
					levelSteps = 0;
					if (game.pointerMeter.baseStep > 1) {
						game.pointerMeter.baseStep--;
						game.pointerMeter.step = game.pointerMeter.baseStep;
					}
				}
			}
		}
		// finished keeps this check, which runs every update, from showing the end screen twice.
		if (surfaceY >= emptyY && !game.finished) {
			game.finished = true;
			ScreenManager.setScreen(new GameOverScreen(game));
		}
		for (Enumeration e = drops.elements(); e.hasMoreElements();) {
			((Explosion) e.nextElement()).update();
		}
	}
}
