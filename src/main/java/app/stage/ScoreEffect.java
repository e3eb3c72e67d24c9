/*
 * An effect played on a mouse: start rewinds the animation and gives the mouse a 2000 ms timeout.
 * When the animation ends, update either respawns the mouse with 200 added to its timer or makes
 * it rise, then returns it to its idle action.
 */
package app.stage;

import app.screen.GameUtil;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ScoreEffect implements Effect {
	private FrameAnimator anim;
	private Mouse target;

	public ScoreEffect(Image image,Mouse target) {
		this.anim = new FrameAnimator(image,4, 1);
		anim.setDuration(500);
		this.target = target;
	}

	@Override
	public void reset() {
		anim=null;
		target=null;
	}

	@Override
	public void start() {
		anim.reset();
		
		target.timeoutMs = 2000;
        target.hideCount = 0;
	}

	@Override
	public boolean isFinished() {
		return false;
	}

	@Override
	public void draw(Graphics g, int x, int y, int anchor) {
		anim.drawFrame(g, x, y, anchor);
	}

	@Override
	public void update() {	
		anim.update();
		if (anim.isFinished()) {
			if (GameUtil.randomRange(1, 100) > 50) {
				target.respawn();
				target.timer += 200;
				target.maxTimer = target.timer;
			}else{
				target.startRise();
			}
			
			target.timeoutMs = 2000;
			target.currentAction = target.idleAction;
			target.actionPhase = 0;
		}
	}

}
