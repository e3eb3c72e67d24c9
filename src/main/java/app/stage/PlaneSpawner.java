/*
 * A plane that flies across the top of the screen with two propeller animations, while its wave's
 * droppers are placed at random spots right away. startWave spawns a randomRange(1, 4) count of
 * droppers, all of the given type. reset spawns such a count with each dropper of a different
 * type. update moves the plane 10 px per call until it passes the right edge, then stops it.
 */
package app.stage;

import app.screen.GameScreen;
import app.screen.GameUtil;
import engineModule.DeviceScreen;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class PlaneSpawner extends Hotspot implements Resettable, Updatable {
	private int planeX;
	private int planeY;
	private Image[] leftFrames;
	private Image[] rightFrames;
	private FrameAnimator leftAnim;
	private FrameAnimator rightAnim;
	private Image planeImage;
	private GameScreen world;
	private boolean finished;
	private boolean running;
	private int[] usedTypes = {0, 0, 0, 0, 0};
	private int spawnCount;

	public PlaneSpawner(GameScreen world) {
		super();
		this.world = world;
		planeImage = FrameAnimator.loadImage("/res/plane");
		leftFrames = FrameAnimator.loadFrameRange("/res/luoxuan",1, 2);
		rightFrames = FrameAnimator.loadFrameRange("/res/luoxuan",3, 2);
		leftAnim = new FrameAnimator(leftFrames);
		rightAnim = new FrameAnimator(rightFrames);
	}

	/**
	 * Types 1 to 4 map to trap, blast bomb, score dropper and bomb, and any other value falls back
	 * to a trap. Every dropper uses the screen's balloon image as its canopy.
	 */
	private Dropper createByType(int type) {
		switch (type) {
		case 1:
			return new Trap(world.clockImage, world.balloonImage, world);
		case 2:
			return new BlastBomb(world.mineImage, world.balloonImage, world);
		case 3:
			return new ScoreDropper(world.seedBagImage, world.balloonImage, world);
		case 4:
			return new Bomb(world.medkitImage, world.balloonImage, world);
		}
		return new Trap(world.clockImage, world.balloonImage, world);
	}

    @Override
    public void deactivate() {
        running = false;
        active = false;
    }

    @Override
    public void release() {
        world = null;
        planeImage = null;
        leftFrames = null;
        rightFrames = null;
        leftAnim = null;
        rightAnim = null;
    }

	/**
	 * Besides answering, it records a type not yet seen in usedTypes and bumps spawnCount, so a
	 * false answer also reserves that type for the rest of this wave.
	 */
	private boolean isTypeUsed(int type) {
		for (int i = 0; i < spawnCount; i++) {
			if (type==usedTypes[i]) {
				return true;
			}
		}
		usedTypes[spawnCount]=type;
		spawnCount++;
		return false;
	}

	public void paint(Graphics g) {
		g.setClip(0, 0, DeviceScreen.width, DeviceScreen.height);
		g.drawImage(planeImage, planeX, planeY, GameUtil.anchorTopLeft);
		leftAnim.drawFrame(g, planeX + 94, planeY + 31, GameUtil.anchorCenter);
		rightAnim.drawFrame(g, planeX + 13, planeY + 45, GameUtil.anchorCenter);
	}

	public void update() {
		if (running) {
			leftAnim.update();
			rightAnim.update();
			// Starting at -140, the plane needs 38 steps to reach a width of 240, and the next
			// call ends the run.
			if (planeX < DeviceScreen.width) {
				planeX += 10;
			} else {
				running = false;
				active = false;
			}
		}
	}

	public void startWave(int type) {
		y = DeviceScreen.height>>1;
		running = true;
		active = true;
		planeX = -140;
		planeY = 0;
		finished = false;
		int dropCount = GameUtil.randomRange(1, 4);
		for (int i = 0; i < dropCount; i++) {
			Dropper dropper = createByType(type);
			int dropX = GameUtil.randomRange(20, DeviceScreen.width - 20);
			int dropY = GameUtil.randomRange(30, world.horizon-27);
			dropper.spawn(dropX, dropY);
		}
	}
	public void reset() {
		y = DeviceScreen.height>>1;
		running = true;
		active = true;
		planeX = -140;
		planeY = 0;
		finished = false;
		// Clearing usedTypes and spawnCount before the loop lets each reset choose from all four
		// types again.
		for (int i = 0; i < usedTypes.length; i++) {
			usedTypes[i]=0;
		}
		int dropCount = GameUtil.randomRange(1, 4);
		spawnCount=0;
		for (int i = 0; i < dropCount; i++) {
			int kind;
			do {
				kind = GameUtil.randomRange(1, 4);
			} while (isTypeUsed(kind));
			Dropper dropper = createByType(kind);
			int dropX = GameUtil.randomRange(20, DeviceScreen.width - 20);
			int dropY = GameUtil.randomRange(30, world.horizon-27);
			dropper.spawn(dropX, dropY);
		}
	}
}
