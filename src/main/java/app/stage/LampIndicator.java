/*
 * A signal lamp that, once armed by reset, blinks red and green with a shrinking interval for ten
 * seconds and then sends the train along the first rail tile. reset arms it only while the screen
 * is unfinished and fewer mice are active than both the spawn limit and the mouse count. It also
 * shows a lever arrow above each active hazard, and update hides those arrows when the blinking
 * ends.
 */
package app.stage;

import app.screen.GameScreen;
import app.screen.GameUtil;
import engineModule.DeviceScreen;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class LampIndicator extends Hotspot implements Resettable, Updatable {
	private GameScreen world;
	public int startX;
	public int rightX;
	public int topY;
	public int baseY;
	public byte state;
	public byte mode=1;
	private Image topLamp;
	private Image redLamp;
	private Image greenLamp;
	private long lastBlinkTime;
	private boolean lampOn;
	private long blinkInterval;
	private byte blinkCount;
	public boolean blinking;
	private long startTime;
	private long durationMs=10000;//10 s
	public LampIndicator(GameScreen world) {
		super();
		this.world = world;
		topLamp=FrameAnimator.loadImage("/res/tlamp");
		redLamp=FrameAnimator.loadImage("/res/rlamp");
		greenLamp=FrameAnimator.loadImage("/res/glamp");
	}
	@Override
	public void deactivate() {
		stopBlink();
		active=false;
	}
	@Override
	public void release() {
		world=null;
		topLamp=null;
		redLamp=null;
		greenLamp=null;
	}
	@Override
	public void paint(Graphics g) {
		g.setClip(0,0,DeviceScreen.width,DeviceScreen.height);
		g.drawImage(topLamp, x, y,GameUtil.anchorBottomLeft);
		if(lampOn){
			g.drawImage(redLamp,x+3, y-topLamp.getHeight()+4,GameUtil.anchorTopLeft);
		}else{
			g.drawImage(greenLamp,x+3, y-topLamp.getHeight()+14,GameUtil.anchorTopLeft);	
		}
	}
	@Override
	public void resetHits() {
		state=0;
		mode=1;
	}

	public void setPosition(int lx,int ly) {
		x=lx;
		y=ly;
		startX=lx;
		// setPosition needs topLamp loaded: topY is half the lamp height above the bottom anchor,
		// and rightX is one lamp width to the right.
		topY=y-(topLamp.getHeight()>>1);
		rightX=lx+topLamp.getWidth();
		baseY=ly;
		blinkInterval=1000;
		lampOn=true;
		active=true;
	}
	public void update(){
		if(blinking){
			// After 10 s the blinking ends, every lever arrow is hidden, the train comes in on the
			// rail, and the method returns before any toggle.
			if(startTime+durationMs<=System.currentTimeMillis()){
				blinking=false;
				lampOn=false;
				for (int i = 0; i < world.slidingSprites.length; i++) {
					world.slidingSprites[i].visible=false;
				}
				world.train.baseY=world.railTiles[0].offsetY;
				world.train.start(false);
				return;
			}
			// Every fourth toggle halves the interval, with a floor of 100 ms: 1000, 500, 250,
			// 125, then 125/2 = 62 is raised to 100.
			if(lastBlinkTime+blinkInterval<System.currentTimeMillis()){
				lampOn=!lampOn;
				blinkCount++;
				lastBlinkTime=System.currentTimeMillis();
				if(blinkCount==4){
					blinkCount=0;
					blinkInterval/=2;
					if(blinkInterval<100){
						blinkInterval=100;
					}
				}
			}
		}	
	}
	public void reset() {
		if(world.finished){
			return;
		}
		int count=0;
		for (int i = 0; i < world.mice.length; i++) {
			if(!world.mice[i].inactive){
				count++;
			}
		}
		// With spawnLimit 3 and three mice not inactive, the lamp does not arm and nothing else
		// changes.
		if(count>=world.spawnLimit||count>=world.mice.length){
			return;
		}
		blinkInterval=1000;
		blinkCount=0;
		// Both timers start now, so the first toggle comes after the 1000 ms interval and the
		// expiry after durationMs.
		lastBlinkTime=System.currentTimeMillis();
		
		startTime=System.currentTimeMillis();
		blinking=true;
		for (int i = 0; i < world.hazards.length; i++) {
			if(world.hazards[i].active){
				world.hazards[i].state=0;
				world.hazards[i].updateBounds();
				world.slidingSprites[world.hazards[i].index].show(world.hazards[i].x+21,world.hazards[i].y-17);
			}
		}
		state=0;
	}
	public void stopBlink() {
		lampOn=false;
		blinking=false;
	}
}
