/*
 * Runs a drop-banner cutscene in three phases while the blinking counter shows. Phase 1 starts the
 * banner, and phase 2 waits for its finished flag, then hides the counter and resets and reapplies
 * the stage counts. Phase 3 keeps updating the banner until done. start must come before update,
 * and dispose leaves it unusable.
 */
package app.stage;

import app.screen.GameScreen;
import javax.microedition.lcdui.Graphics;

public class Sequencer implements Updatable {
	private byte phase;
    private GameScreen world;
    private DropBanner cutscene;
    private boolean running;

    private byte counter;
    public Sequencer(GameScreen world) {
		this.cutscene=new DropBanner(world);
		this.world = world;
	}
	public void dispose() {
		cutscene.release();
		cutscene=null;
        world = null;
	}
    public void paint(Graphics g) {
        if (running) {
        	cutscene.paint(g);
        }
    }
    public void start() {
		world.blinkingCounter.show();
    	running=true;
    	phase=1;
	}
	public void update() {
    	if(running){
	    	switch (phase) {
			case 1:
				cutscene.start();
				phase=2;
				break;
			case 2:
				cutscene.update();
				if(cutscene.finished){
					cutscene.stop();
					world.blinkingCounter.hide();
					world.stageController.resetState();
					world.stageController.applyStageCounts();
					phase=3;
				}
				break;
			case 3:
				cutscene.update();
				if(cutscene.done){
					running=false;
				}
				break;
			}
    	}
	}
}
