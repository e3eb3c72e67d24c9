package app.stage;

import app.screen.GameScreen;
import app.screen.GameUtil;
import engineModule.DeviceScreen;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An item the plane drops. It falls on its parachute from above the screen to homeY, swaying
 * within 5 px of homeX, then lies there until a seed hits it (onShot) or a mouse walks
 * over it (onTap). State 0 is falling, 1 lying, 2 blinking until removal.
 */
public class Dropper extends Hotspot implements Updatable {
	private long lastBlinkTime;
	private long countdownStart;
	protected GameScreen engine;
	public boolean started, active2, falling, bodyVisible, movingLeft;
	public int positionX, positionY;
	public int homeX, homeY;
	public int stepCounter;
	private int hitLeft, hitTop, hitRight, hitBottom;
	public Image bodyImage;
	private Image canopyImage;
	private int halfWidth;
	private int[][] lineOffsets = new int[][] { { 1, 24 }, { 14, 29 }, { 19, 20 }, { 38, 19 }, { 48, 23 } };
	public byte state;

	public Dropper(Image body, Image canopy, GameScreen engine) {
		this.bodyImage = body;
		this.canopyImage = canopy;
		this.halfWidth = canopy.getWidth() >> 1;
		this.engine = engine;
	}

	/**
	 * Taking it out of all three lists stops its updating, drawing and hit tests together.
	 */
	public void deactivate() {
		active = false;
		started = active2 = false;
		engine.updatables.removeElement(this);
		engine.hotspots.removeElement(this);
		engine.extraObjects.removeElement(this);
	}

	public void onTap() {
	}

	public void onShot() {
	}

	/**
	 * State 2 makes update blink the body every 100+ ms for 5000 ms, then deactivate.
	 */
	public void startCountdown() {
		lastBlinkTime = System.currentTimeMillis();
		countdownStart = System.currentTimeMillis();
		state = 2;
	}

	/**
	 * The box is fixed when the item lands; before that it is stale.
	 */
	public boolean intersects(int l, int t, int r, int b) {
		return GameUtil.rectsIntersect(l, t, r, b, hitLeft, hitTop, hitRight, hitBottom);
	}

	public void paint(Graphics g) {
		g.setClip(0, 0, DeviceScreen.width, DeviceScreen.height);
		paintCanopy(g);
		if (bodyVisible) {
			g.drawImage(bodyImage, positionX, positionY, GameUtil.anchorCenter);
		}
	}

	public void paintCanopy(Graphics g) {
		if (falling) {
			g.drawImage(canopyImage, homeX - halfWidth, positionY - 60, GameUtil.anchorTopLeft);
			g.setColor(0);
			// One black line runs from each of five points on the canopy, drawn 60 px above the
			// body, down to the body centre.
			for (byte i = 0; i < lineOffsets.length; i++) {
				g.drawLine(homeX - halfWidth + lineOffsets[i][0], positionY - 60 + lineOffsets[i][1], positionX, positionY);
			}
		}
	}

	/**
	 * Starts as far above the top as homeY is below it and falls 5 px per update until above 0,
	 * then 1 px.
	 */
	public void spawn(int targetX, int targetY) {
		this.positionX = this.homeX = targetX;
		this.homeY = targetY;
		this.positionY = 0 - targetY;
		this.x = targetX;
		this.y = targetY + (bodyImage.getHeight() >> 1);
		// A random start of 0 or 1 puts the items out of step in their sway.
		stepCounter = GameUtil.randomRange(0, 1);
		movingLeft = GameUtil.randomRange(1, 100) > 50;
		state = 0;
		active = true;
		active2 = true;
		falling = true;
		bodyVisible = true;
		engine.updatables.addElement(this);
		engine.hotspots.addElement(this);
		engine.extraObjects.addElement(this);
	}

	public void update() {
		if (active) {
			switch (state) {
			case 0:
				fall();
				break;
			case 2:
				blinkThenExpire();
				break;
			}
		}
	}

	/**
	 * positionX moves 1 px every second update and turns at homeX - 5 and homeX + 5.
	 */
	public void fall() {
		stepCounter++;
		if (movingLeft) {
			if (positionX > homeX - 5) {
				if (stepCounter >= 2) {
					positionX--;
					stepCounter = 0;
				}
			} else {
				movingLeft = false;
			}
		} else {
			if (positionX < homeX + 5) {
				if (stepCounter >= 2) {
					positionX++;
					stepCounter = 0;
				}
			} else {
				movingLeft = true;
			}
		}
		if (positionY < homeY) {
			if (positionY > 0) {
				positionY++;
			} else {
				positionY += 5;
			}
		} else {
			// Snaps to homeY because 5 px steps can overshoot; the box is fixed around the body.
			positionY = homeY;
			hitLeft = positionX - (bodyImage.getWidth() >> 1);
			hitTop = positionY - (bodyImage.getHeight() >> 1);
			hitRight = positionX + (bodyImage.getWidth() >> 1);
			hitBottom = positionY + (bodyImage.getHeight() >> 1);
			falling = false;
			state = 1;
			active2 = started = false;
		}
	}

	public void blinkThenExpire() {
		if (System.currentTimeMillis() - countdownStart < 5000) {
			if (System.currentTimeMillis() - lastBlinkTime > 100) {
				bodyVisible = !bodyVisible;
				lastBlinkTime = System.currentTimeMillis();
			}
		} else {
			deactivate();
		}
	}
}
