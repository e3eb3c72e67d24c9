package menu;

import engineModule.DeviceScreen;
import game.GameScreen;
import game.GameUtil;
import game.sprite.Hero;
import game.sprite.Sprite2;
import game.sprite.Updatable;
import javax.microedition.lcdui.Graphics;

/**
 * The train on the rail at boundaryY: a locomotive and two cars. A forward run enters from the
 * right, brakes to a stop mid-screen, lets its riders off after 2 s, waits 2 s more and leaves
 * to the left; a pass-through run carries nobody and never stops. Its five parts (locomotive, cars,
 * doors) are drawn through the game's sorted draw list; it paints only the smoke.
 */
public class MenuLayer implements Updatable {
	private Vehicle engine;
	private Rider frontCar, backCar;
	private EffectSprite[] smoke;
	public Sprite2[] items;
	public boolean enabled, collidable;
	public int boundaryY;
	/** The side the train comes from; hamsters landing on it bounce away from that side. */
	public byte side = 1;
	int x;
	private boolean passThrough;
	private int minX, stopX, speed, totalWidth, laneHeight;
	private int boxAx, boxAy, boxAw, boxAh, boxBx, boxBy, boxBw, boxBh;
	private byte phase, smokeIndex, brakeCounter;
	private long waitStart, lastSmokeTime;

	public MenuLayer(GameScreen game, Hero[] moles, ResourceLoader images) {
		engine = new Vehicle(images, this);
		frontCar = new Rider(game, images, this, moles);
		backCar = new Rider(game, images, this, moles);
		smoke = new EffectSprite[3];
		for (byte i = 0; i < smoke.length; i++) {
			smoke[i] = new EffectSprite(images.smoke);
		}
		items = new Sprite2[5];
		items[0] = engine;
		items[1] = frontCar;
		items[2] = backCar;
		items[3] = frontCar.door;
		items[4] = backCar.door;
	}

	public void clear() {
		enabled = false;
		collidable = false;
		for (int i = 0; i < items.length; i++) {
			items[i].visible = false;
		}
		for (int i = 0; i < smoke.length; i++) {
			smoke[i].deactivate();
		}
	}

	public void release() {
		smoke = null;
		items = null;
		backCar.release();
		backCar = null;
		frontCar.release();
		frontCar = null;
		engine.release();
		engine = null;
	}

	/**
	 * Box A is the whole train, box B the strip it moves into next; both are laneHeight - 5 high.
	 */
	private void layout() {
		boxAx = x;
		boxAy = boundaryY - laneHeight + 5;
		boxAw = x + totalWidth;
		boxAh = boundaryY;
		boxBx = x - speed;
		boxBy = boundaryY - laneHeight + 5;
		boxBw = x;
		boxBh = boundaryY;
	}

	public boolean overlapsBox(int l, int t, int r, int b) {
		return GameUtil.rectContains(l, t, r, b, boxAx, boxAy, boxAw, boxAh);
	}

	public boolean overlapsRect(int l, int t, int r, int b) {
		return GameUtil.rectContains(l, t, r, b, boxBx, boxBy, boxBw, boxBh);
	}

	public void paint(Graphics g) {
		for (byte i = 0; i < smoke.length; i++) {
			smoke[i].paint(g);
		}
	}

	/**
	 * Starts a run: a pass-through run (true) takes no riders.
	 */
	public void startRun(boolean passThrough) {
		this.passThrough = passThrough;
		totalWidth = engine.width + frontCar.imageWidth + backCar.imageWidth;
		laneHeight = 34;
		speed = 3;
		// Centres the stopped train on the screen.
		minX = Math.abs(DeviceScreen.width - totalWidth) >> 1;
		stopX = minX + 100;
		layout();
		phase = 1;
		enabled = true;
		collidable = true;
		for (int i = 0; i < items.length; i++) {
			items[i].visible = true;
		}
		x = DeviceScreen.width + 20;
		engine.enter();
		frontCar.enterLane(engine.width);
		backCar.enterLane(engine.width + backCar.imageWidth);
		if (!passThrough) {
			frontCar.boardRider();
			backCar.boardRider();
		}
	}

	public void update() {
		if (!enabled) {
			return;
		}
		if (passThrough) {
			tickParts();
			if (x > -360) {
				x -= speed;
				puff(500, 100, (byte) 1);
				animateSmoke();
				layout();
			} else {
				finish();
			}
			return;
		}
		if (collidable) {
			tickParts();
			if (x > minX) {
				// Inside stopX it brakes one step every 13 ticks: 3, 2, 1.
				if (phase == 1 && x <= stopX) {
					if (brakeCounter >= 13) {
						if (speed > 1) {
							speed--;
						}
						brakeCounter = 0;
					}
					brakeCounter++;
				}
				x -= speed;
				if (speed > 1) {
					puff(500, 100, (byte) 1);
				} else {
					puff(200, 200, (byte) 2);
				}
			} else {
				x = minX;
			}
			layout();
		}
		if (x == minX) {
			if (phase == 1) {
				collidable = false;
				waitStart = System.currentTimeMillis();
				phase = 2;
			} else if (phase == 4) {
				finish();
			}
		}
		if (phase == 2 && waitStart + 2000 < System.currentTimeMillis()) {
			// The riders get off; the doors of cars that carried one open.
			frontCar.openDoor();
			backCar.openDoor();
			waitStart = System.currentTimeMillis();
			if (frontCar.boarding) {
				frontCar.rider.startDuck();
			}
			if (backCar.boarding) {
				backCar.rider.startDuck();
			}
			frontCar.riding = false;
			backCar.riding = false;
			phase = 3;
		} else if (phase == 3 && waitStart + 2000 < System.currentTimeMillis()) {
			// Leaves to the left until x reaches -360.
			collidable = true;
			minX = -360;
			frontCar.closeDoor();
			backCar.closeDoor();
			speed = 3;
			phase = 4;
		}
		animateSmoke();
	}

	private void tickParts() {
		engine.tick();
		frontCar.tick();
		backCar.tick();
	}

	private void animateSmoke() {
		for (byte i = 0; i < smoke.length; i++) {
			smoke[i].animate();
		}
	}

	/**
	 * At most one puff per interval, from the chimney; the three puffs are reused in turn.
	 */
	private void puff(long interval, int delay, byte mode) {
		if (System.currentTimeMillis() - lastSmokeTime > interval) {
			lastSmokeTime = System.currentTimeMillis();
			smoke[smokeIndex].show(x + 16, boundaryY - engine.height + 9, delay, mode);
			smokeIndex++;
			if (smokeIndex >= smoke.length) {
				smokeIndex = 0;
			}
		}
	}

	private void finish() {
		phase = 0;
		enabled = false;
		collidable = false;
		for (int i = 0; i < items.length; i++) {
			items[i].visible = false;
		}
		// The lamp may start again.
		GameUtil.lampStarted = false;
	}
}
