/*
 * Draws a bottle of blood whose visible level sinks toward the deepest queued drop, ends the game
 * at endFillY, and turns queued drops into rising splashes. addDrop queues AlarmStrip drops and
 * may deepen targetFillY. update moves fillY, lowers owner.itemBar.level, updates the drops and
 * the surface ripple, then calls spillNext. startSpill refills the bottle and converts the queue
 * into BloodSplash objects one at a time. Each splash removes itself from splashes and clears
 * spilling when the list empties. reset refills the bottle and empties both queues.
 */
package game.sprite;

import engineModule.DeviceScreen;
import game.GameScreen;
import game.GameUtil;
import game.IntroScreen;
import game.MenuScreen2;
import java.util.Enumeration;
import java.util.Vector;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Blood is shown from fillY down. fillY creeps toward targetFillY, the deepest drop, and reaching
 * endFillY ends the game.
 */
public class BloodGauge implements Updatable {
	/**
	 * Counts ticks toward fillDelay and returns to 0 each time fillY moves.
	 */
	private int stepDelay;
	public int fillDelay;
	private int endFillY;
	public int bgX, bgY;
	/**
	 * spawned counts the splashes made in the current spill, and spawnTotal is the queue size
	 * captured by startSpill, so drops added after that call are left for a later spill.
	 */
	private int spawned, spawnTotal;
	public int targetFillY;
	private GameScreen owner;
	private Image[] dropFrames;
	private Image bloodImage; // blood
	private Image bottleImage;
	private Image[] splashFrames;
	private Image[] fragmentFrames;
	private boolean filling;
	public boolean spilling;
	public int levelSteps;
	private PoppleScroller popple;
	public int fillY;
	private Vector drops;
	public Vector splashes;  
	private int bottleX = 0;
	/**
	 * The bottle's bottom edge sits 71 px above the screen bottom, and bgX and bgY are derived
	 * from it in the constructor.
	 */
	private int bottleY = DeviceScreen.height - 71;
	private int spawnDelay;
	
	public BloodGauge(GameScreen owner) {
		fillDelay = 150;
		this.owner = owner;
		bloodImage = AnimatedSprite2.loadImage("/res/blood");
		bottleImage = AnimatedSprite2.loadImage("/res/bottle");
		bgX = bottleX + 25;
		// The bottle is anchored by its bottom-left corner, so this puts bgY one pixel below its
		// top edge, where the blood image's top is drawn.
		bgY = bottleY - bottleImage.getHeight() + 1;
		drops = new Vector();
		splashes = new Vector();
		splashFrames = AnimatedSprite2.loadFrames("/res/dankong", 3);
		dropFrames = AnimatedSprite2.loadFrames("/res/blood", 2);
		// The level may sink 20 px below bgY before the game ends; at the default 150 ticks per
		// pixel that is 3000 ticks of sinking.
		endFillY = bgY + 20;
		popple = new PoppleScroller(bgX + 1, bgX + 149);
		fragmentFrames = AnimatedSprite2.loadFrames("/res/shizi", 3);
	}
	
	public void startSpill() {
		// With nothing queued there is nothing to spill, and spilling keeps its previous value.
		if(drops.size() < 1) return;
		popple.reset();						
		filling = true;
		// A spill refills the bottle: both the shown level and its target return to the top.
		fillY = targetFillY = bgY;
		spilling = true;
		spawned = 0;
		spawnTotal = drops.size();
	}
	
	public void addDrop() {
		// Drops land between bgY + 4 and endFillY. targetFillY keeps the deepest, so the level
		// will sink to it.
		int dropX = GameUtil.randomBetween(bgX + 5, bgX + bloodImage.getWidth() - 5);
		int dropY = GameUtil.randomBetween(bgY + 4, endFillY);
		if(dropY > targetFillY) targetFillY = dropY;
		drops.addElement(new AlarmStrip(this, splashFrames, dropFrames, dropX, dropY));
	}
	
	public void release() {
		fragmentFrames = null;
		popple = null;
		dropFrames = null;
		splashFrames = null;
		splashes.removeAllElements();
		splashes = null;
		drops.removeAllElements();
		drops = null;
		bottleImage = null;
		bloodImage = null;
		owner = null;
	}
	
	public void paint(Graphics g) {
		g.setClip(0, 0,DeviceScreen.width, DeviceScreen.height);
		g.drawImage(bottleImage, bottleX, bottleY, GameUtil.anchorBottomLeft);
		// The clip's top is fillY, which hides the blood above the current level, so a larger
		// fillY shows less blood.
		g.setClip(bgX, fillY, DeviceScreen.width, DeviceScreen.height);
		g.drawImage(bloodImage, bgX, bgY, GameUtil.anchorTopLeft);
		if(filling) {
			// The ripple is drawn in a 147 by 25 band starting 3 px above the level.
			g.setClip(bgX, fillY - 3, 147, 25);
			popple.paint(g, fillY);
		}
		Enumeration e = drops.elements();
		while(e.hasMoreElements()) {
			AlarmStrip drop = (AlarmStrip)e.nextElement();
			drop.render(g);
		}
		// Splashes are painted only during a spill; BloodSplash clears spilling when the last one
		// removes itself.
		if(spilling) {
			e = splashes.elements();
			while(e.hasMoreElements()) {
				BloodSplash ss = (BloodSplash)e.nextElement();
				ss.paint(g);
			}
		}
	}
	
	public void reset() {
		popple.reset();
		filling = true;
		fillY = targetFillY = bgY;
		drops.removeAllElements();
		splashes.removeAllElements();
		spilling = false;
		// With spawnTotal at 0, spillNext makes no splashes until the next startSpill.
		spawnTotal = 0;
	}
	
	public void update() { 
		// fillY sinks 1 px per fillDelay ticks, 150 ticks by default. Every 5 px lowers
		// itemBar.level by one, never below 1.
		if(fillY < targetFillY) {
			stepDelay++;
			if(stepDelay >= fillDelay) {
				stepDelay = 0;
				fillY++;               
				levelSteps++;
				if(levelSteps >= 5) {
					levelSteps = 0;
					if(owner.itemBar.level > 1) {
						owner.itemBar.level--;
						owner.itemBar.sweepStep = owner.itemBar.level;
					}
				}
			}   
		}    
		// Once the level reaches endFillY the ripple stops, and owner.gameEnded, which SpikeRow
		// also sets, ensures the end screen is set only once.
		if(fillY >= endFillY) {   
			filling = false;
			if(!owner.gameEnded) {
				owner.gameEnded = true;
				MenuScreen2.setScreen(new IntroScreen(owner));
			}
		}
		Enumeration e = drops.elements();
		while(e.hasMoreElements()) {
			AlarmStrip drop = (AlarmStrip)e.nextElement();
			drop.update();
		}
		if(filling) popple.scroll();
		spillNext();
	}
	
	private void spillNext() {
		if(spilling) {
			if(spawned < spawnTotal) {
				// spawnDelay alternates between 0 and 1, so a splash is made every second tick:
				// the first tick raises it to 1, and the next spawns and resets it.
				if(spawnDelay < 1) {
					spawnDelay++;
				} else {
					spawnDelay = 0;
					// The oldest drop is always at index 0, so drops spill in the order addDrop
					// queued them.
					AlarmStrip drop = (AlarmStrip)drops
							.elementAt(0);
					splashes.addElement(new BloodSplash(this, 
							fragmentFrames, drop.x, 
							drop.y));
					drops.removeElementAt(0);
					spawned++;
				}
			}
			// Backwards, since a finished splash removes itself from the vector.
			for(int i = splashes.size() - 1; i >= 0; i--) {
				BloodSplash ss = (BloodSplash)splashes.elementAt(i);
				ss.update();
			}
		}
	}
}
