package menu;

import engineModule.DeviceScreen;
import game.GameScreen;
import game.GameUtil;
import game.sprite.AnimatedSprite2;
import game.sprite.Hero;
import game.sprite.Sprite2;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A car, laneOffset px behind the train's x. On a forward run it carries one hamster that is not
 * on the field, and its door shows whether it has one.
 */
public class Rider extends Sprite2 {
	private GameScreen game;
	private Image image;
	public int imageWidth, imageHeight;
	private AnimatedSprite2[] wheels;
	public ToggleSprite door;
	public boolean boarding, riding;
	private boolean moving;
	private Hero[] moles;
	public Hero rider;
	private int laneOffset, baseY, startY;
	private MenuLayer train;
	private byte bobPhase;

	public Rider(GameScreen game, ResourceLoader images, MenuLayer train, Hero[] moles) {
		this.game = game;
		image = images.body;
		this.train = train;
		this.moles = moles;
		imageWidth = image.getWidth();
		imageHeight = image.getHeight();
		wheels = new AnimatedSprite2[5];
		for (byte i = 0; i < wheels.length; i++) {
			wheels[i] = new AnimatedSprite2(images.smallWheels);
		}
		door = new ToggleSprite(images);
	}

	private void placeDoor() {
		door.visible = true;
		door.xOn = posX + 34;
		door.xOff = posX + 34;
		door.xRight = posX + 63;
		door.topY = baseY - imageHeight + 10;
		door.posY = baseY - 2;
	}

	public void release() {
		door = null;
		wheels = null;
		moles = null;
		train = null;
		image = null;
		game = null;
	}

	public void closeDoor() {
		door.on = true;
	}

	/**
	 * Only a car that took a hamster opens its door.
	 */
	public void openDoor() {
		if (boarding) {
			door.on = false;
		}
	}

	/**
	 * Takes the first hamster off the field while fewer than sceneType are on it.
	 */
	public void boardRider() {
		int activeCount = 0;
		for (int i = 0; i < moles.length; i++) {
			if (!moles[i].paused) {
				activeCount++;
			}
		}
		if (activeCount < game.sceneType && activeCount < moles.length) {
			for (int i = 0; i < moles.length; i++) {
				if (moles[i].paused) {
					rider = moles[i];
					riding = true;
					placeRider();
					rider.endSpawn();
					return;
				}
			}
		} else {
			boarding = false;
		}
	}

	private void placeRider() {
		if (riding) {
			rider.posX = posX + 34;
			rider.posY = baseY - 7;
		}
	}

	public void paint(Graphics g) {
		g.setClip(0, 0, DeviceScreen.width, DeviceScreen.height);
		g.drawImage(image, posX, baseY, GameUtil.anchorBottomLeft);
		// The wheels stay on startY while the body bobs.
		int[] wheelX = { 12, 21, 30, 64, 73 };
		for (int i = 0; i < wheels.length; i++) {
			g.setClip(0, 0, DeviceScreen.width, DeviceScreen.height);
			wheels[i].draw(g, posX + wheelX[i], startY - imageHeight + 30, GameUtil.anchorTopLeft);
		}
	}

	public void enterLane(int offset) {
		laneOffset = offset;
		posX = train.x + offset;
		baseY = startY = train.boundaryY;
		posY = baseY - 10;
		door.on = true;
		placeDoor();
		moving = true;
		boarding = true;
	}

	public void tick() {
		if (moving) {
			posX = train.x + laneOffset;
			for (byte i = 0; i < wheels.length; i++) {
				wheels[i].update();
			}
			if (bobPhase == 3) {
				baseY--;
			} else if (bobPhase == 6) {
				baseY++;
				bobPhase = 0;
			}
			bobPhase++;
			placeDoor();
			placeRider();
		}
	}
}
