/*
 * A dropper that, when shot, calls onCaught on every mouse not marked inactive. It then plays a
 * blast animation over each such mouse and switches itself off. onTap starts the countdown, onShot
 * triggers the blast, and update runs the fall or blink state and then advances the blast until it
 * ends.
 */
package app.stage;

import app.screen.GameScreen;
import app.screen.GameUtil;
import engineModule.DeviceScreen;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class BlastBomb extends Dropper {
	private boolean exploding;
	private FrameAnimator blastAnim;

	public BlastBomb(Image bodyImage, Image canopyImage, GameScreen engine) {
		super(bodyImage, canopyImage, engine);
		blastAnim=new FrameAnimator(FrameAnimator.loadImage("/res/blast"),8,1);
		blastAnim.setDuration(150);
	}

	@Override
	public void onTap() {
		// started keeps a second tap from restarting the countdown, and a dropper with active2 set
		// ignores taps.
		if (!started && !active2) {
			startCountdown();
			started = true;
		}
	}

	@Override
	public void onShot() {
		if (!active2) {
			for (byte i = 0; i < engine.mice.length; i++) {
				if(!engine.mice[i].inactive){
					engine.mice[i].onCaught();
				}
			}
			active2 = true;
			bodyVisible = false;
			exploding = true;
			y = DeviceScreen.height;
		}
	}

	public void paint(Graphics g) {
		g.setClip(0, 0, DeviceScreen.width, DeviceScreen.height);
		paintCanopy(g);
		if (bodyVisible) {
			g.drawImage(bodyImage, positionX, positionY, GameUtil.anchorCenter);
		}
		if(exploding){
			for (int i = 0; i < engine.mice.length; i++) {
				if(!engine.mice[i].inactive){
					blastAnim.drawFrame(g,engine.mice[i].x-5, engine.mice[i].y,GameUtil.anchorBottomLeft);
				}
			}
		}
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
			if(exploding){
				blastAnim.update();
				// The blast is reset before the flags are cleared so a later blast starts from its
				// first frame; clearing active also stops any further fall or blink steps.
				if(blastAnim.isFinished()){
					blastAnim.reset();
					exploding=false;
					active=false;
				}
			}
		}
	}
}
