/*
 * A three-minute countdown drawn at the top centre as minutes and seconds around an icon. start()
 * arms it at 180 seconds. Each update removes one second once a full second has passed. At zero it
 * marks the game ended and switches to the intro screen. beginRefill() adds time back at one
 * second per update.
 */
package game.sprite;

import engineModule.DeviceScreen;
import game.GameScreen;
import game.MenuScreen2;
import game.IntroScreen;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class CountdownTimer implements Updatable {
	private GameScreen game;
	private AnimatedSprite2 sprites;
	public boolean active;
        private boolean visible;
	private boolean refilling;
	private int holdFrames;
	private int minutes;
    private int seconds;
	private Image icon;
	public int remainingSeconds;
	
	private long lastTick, tickInterval = 1000;
	
	public CountdownTimer(GameScreen game, AnimatedSprite2 sprites) {
		this.game = game;
		this.sprites = sprites;
		icon = AnimatedSprite2.loadImage("/res/tf");
	}
	
	/**
	 * Call only after rendering and updating have stopped, since both use game while visible or
	 * active.
	 */
	public void dispose() {
		game = null;
		sprites = null;
		icon = null;
	}
	
	public void render(Graphics g) {
		if(visible){
            // Example: 125 seconds gives 2 minutes and 5 seconds.
            minutes = remainingSeconds / 60;
            seconds = remainingSeconds % 60;
            game.drawPaddedNumber(g, sprites, minutes,
                    (DeviceScreen.width >> 1) - 42, 7, 19, Graphics.TOP | Graphics.LEFT);
            game.drawPaddedNumber(g, sprites, seconds,
                    (DeviceScreen.width >> 1) + 8, 7, 19, Graphics.TOP | Graphics.LEFT);
            // The clip is reset to the whole screen before the icon so the icon is drawn
            // unclipped.
            g.setClip(0, 0, DeviceScreen.width, DeviceScreen.height);
            g.drawImage(icon, (DeviceScreen.width >> 1) - 20, 9, Graphics.TOP | Graphics.LEFT);
        }
	}
	
	public void start() {
		remainingSeconds = 180;
		active = true;
                visible = true;
		refilling = false;
	}
	
	public void beginRefill() {
		refilling = true;
		// holdFrames caps a refill at 30 seconds. tickRefill also stops at the 180-second maximum.
		holdFrames = 30; 
	}
	
	public void update() {
		if (!active)
			return;
		
		if(remainingSeconds > 0){
			// On first use lastTick is 0, so the first second is taken at once. frame
			// advances once per elapsed second.
			if(lastTick + tickInterval < System.currentTimeMillis()){
				game.frame++;
				remainingSeconds--;
				lastTick = System.currentTimeMillis();
                // The gameEnded guard stops the intro screen switch from happening twice.
                if(remainingSeconds <= 0 && !game.gameEnded){
                    game.gameEnded = true;
                    MenuScreen2.setScreen(new IntroScreen(game));
                }
			}
		}
		
		tickRefill();
	}
	
	/**
	 * Example: a refill started at 170 seconds runs ten updates to reach 180, then stops with
	 * holdFrames still at 20.
	 */
	private void tickRefill() {
		if (!refilling)
			return;
		
		if (remainingSeconds < 180) {
			if(holdFrames > 0){
				holdFrames--;
				remainingSeconds++;
			} else
				refilling = false;
		} else
			refilling = false;
	}
	


	
}
