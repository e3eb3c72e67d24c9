/*
 * A dropper that, on landing, mends the blood bar and resets the meter steps instead of hitting
 * mice, then switches off at once with state 3. spawn places it and adds it to the screen's
 * extra-object, update and hotspot lists. While active, update runs only the fall step (state 0)
 * or the blink-then-expire step (state 2).
 */
package app.stage;

import app.screen.GameScreen;
import app.screen.GameUtil;
import engineModule.DeviceScreen;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Bomb extends Dropper {

	public Bomb(Image bodyImage, Image canopyImage, GameScreen engine) {
		super(bodyImage, canopyImage, engine);
	}

	@Override
	public void onTap() {
		if (!started && !active2) {
			startCountdown();
			started = true;
		}
	}

	@Override
	public void onShot() {
		// The active2 guard makes the landing run once; it mends the blood bar, sets the meter steps
		// to 6 and hides the body.
		if (!active2) {
			engine.bloodPanel.mendHoles();
			engine.pointerMeter.baseStep = engine.pointerMeter.step = 6;
			active2 = true;
			y = DeviceScreen.height;
			bodyVisible = false;
			active = false;
			state = 3;
		}
	}

	public void paint(Graphics g) {
		g.setClip(0, 0, DeviceScreen.width, DeviceScreen.height);
		paintCanopy(g);
		if (bodyVisible) {
			g.drawImage(bodyImage, positionX, positionY, GameUtil.anchorCenter);
		}
	}

	@Override
	public void spawn(int targetX, int targetY) {
		this.positionX = targetX;
		this.homeX = targetX;
		this.homeY = targetY;
		// It starts as far above the top edge as the target lies below it: targetY 80 gives
		// positionY -80. x and y hold the hit point at the target, lowered by half the body
		// height.
		this.positionY = 0 - targetY;
		this.x = targetX;
		this.y = targetY + (bodyImage.getHeight() >> 1);
		stepCounter = GameUtil.randomRange(0, 1);
		if (GameUtil.randomRange(1, 100) > 50) {
			movingLeft = true;
		} else {
			movingLeft = false;
		}
		this.state = 0;
		this.active = true;
		this.active2 = true;
		this.falling = true;
		this.bodyVisible = true;
		engine.extraObjects.addElement(this);
		engine.updatables.addElement(this);
		engine.hotspots.addElement(this);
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

}
