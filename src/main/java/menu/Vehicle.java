package menu;

import engineModule.DeviceScreen;
import game.GameUtil;
import game.sprite.AnimatedSprite2;
import game.sprite.Sprite2;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The locomotive. It follows the train's x, bobs 1 px, turns three big wheels and two axle rods.
 */
public class Vehicle extends Sprite2 {
	private Image bodyImage;
	public int width, height;
	private AnimatedSprite2[] wheels;
	private OrbitEffect[] rods;
	private boolean running;
	private MenuLayer train;
	private int baseY;
	private byte bobPhase;

	public Vehicle(ResourceLoader images, MenuLayer train) {
		bodyImage = images.head;
		this.train = train;
		width = bodyImage.getWidth();
		height = bodyImage.getHeight();
		wheels = new AnimatedSprite2[3];
		for (byte i = 0; i < wheels.length; i++) {
			wheels[i] = new AnimatedSprite2(images.bigWheels);
			wheels[i].setFrameDelay(100);
		}
		// Half a turn apart.
		rods = new OrbitEffect[2];
		rods[0] = new OrbitEffect(images, 18, 270);
		rods[1] = new OrbitEffect(images, 35, 90);
	}

	public void release() {
		wheels = null;
		rods = null;
		bodyImage = null;
		train = null;
	}

	public void paint(Graphics g) {
		g.setClip(0, 0, DeviceScreen.width, DeviceScreen.height);
		g.drawImage(bodyImage, posX, posY, GameUtil.anchorBottomLeft);
		// The wheels, 17 px apart, stay on baseY and do not bob.
		for (byte i = 0; i < wheels.length; i++) {
			g.setClip(0, 0, DeviceScreen.width, DeviceScreen.height);
			wheels[i].draw(g, posX + 11 + i * 17, baseY - height + 42, GameUtil.anchorTopLeft);
		}
		rods[0].paint(g);
		rods[1].paint(g);
	}

	public void enter() {
		posX = train.x;
		posY = baseY = train.boundaryY;
		running = true;
	}

	public void tick() {
		if (running) {
			// The rods take the position before x follows, so they trail by one tick.
			rods[0].update(posX, posY - height);
			rods[1].update(posX, posY - height);
			posX = train.x;
			for (byte i = 0; i < wheels.length; i++) {
				wheels[i].update();
			}
			if (bobPhase == 3) {
				posY--;
			} else if (bobPhase == 6) {
				posY++;
				bobPhase = 0;
			}
			bobPhase++;
		}
	}
}
