/*
 * An animated pointer with a small cursor icon drawn at a fixed offset from it. Without a target
 * it is drawn wherever setPosition places it. With a Hero target it follows that hero. Once more
 * than a second has passed since start(), it adds a drop to the main panel, shows the hero's
 * spark, starts the effects layer and resets the hero's cycle.
 */
package game.sprite;

import engineModule.DeviceScreen;
import game.GameScreen;
import game.GameUtil;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class CursorView implements Screen {
	private int cursorX, cursorY, halfWidth;
	private long holdStart, holdDuration = 1000;
	private AnimatedSprite2 frames, cursor;
	private Hero target;
	private GameScreen game;
	private boolean interactive;
	
	public CursorView(Image[] frames) {
		loadFrames(frames);
		interactive = false;
	}
	
	public CursorView(Image[] frames, Hero target, GameScreen listener) {
		this.target = target;
		loadFrames(frames);
		game = listener;
		interactive = true;
	}
	
	public void release(){
		frames = null;
		cursor = null;
		target = null;
		game = null;
	}
	
	public void start() {
		frames.reset();
		cursor.reset();
		holdStart = System.currentTimeMillis();
	}
	
	private void loadFrames(Image[] frames) {
		this.frames = new AnimatedSprite2(frames);
		this.frames.setFrameDelay(100);
		halfWidth = frames[0].getWidth() >> 1;
		// Cursor frames load from /res/mouse/i0 and i1. The passed array must have a first frame,
		// since its width sets halfWidth.
		cursor = new AnimatedSprite2(AnimatedSprite2.loadFrames("/res/mouse/i", 2));
	}
	
	public void render(Graphics g) {
		g.setClip(0, 0, DeviceScreen.width, DeviceScreen.height);
		if (interactive) {
			frames.draw(g, target.posX + halfWidth, target.posY, GameUtil.anchorBottomCenter);
			// posY - 39 + 23 puts the cursor 16 pixels above the anchor point.
			cursor.draw(g, target.posX + 13, target.posY - 39 + 23,
					GameUtil.anchorCenter);
		}
		else {
			frames.draw(g, cursorX, cursorY, GameUtil.anchorBottomLeft);
			cursor.draw(g, cursorX + 13, cursorY - 39 + 23, GameUtil.anchorCenter);
		}
	}
	
	public void update() {
		frames.update();
		cursor.update();
		// holdStart changes only in start(), so this branch runs on each later update until
		// start() is called again.
		if (interactive
			&& System.currentTimeMillis() - holdStart > holdDuration) {
		game.mainPanel.addDrop();
		game.sparks[target.playerIndex].show();
		game.fxLayer.start();
			target.resetCycle();
		}
	}

	public void setPosition(int x, int y) {
		cursorX = x;
		cursorY = y;
	}
}
