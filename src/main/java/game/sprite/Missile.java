/*
 * A falling body on a rope. launch registers the missile in the owner's update, draw and pending
 * lists and starts it above the screen, and update then runs a three-state machine. State 0 swings
 * x near baseX while y descends. On arrival it fixes the hitbox and enters state 1, which tests
 * the box against owner.menuLayer each tick and calls onHit. The shown subclasses' onHit calls
 * reset, which enters state 2: the body blinks every 100 ms for 5 s, then deactivate removes it
 * from all three lists.
 */
package game.sprite;

import engineModule.DeviceScreen;
import game.GameScreen;
import game.GameUtil;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Missile extends Sprite2 implements Updatable{
	private long lastTickTime;
	public int scale;
	public int phase;
	/**
	 * When true, moveIn steps x down toward baseX - 5; when false, it steps x up toward baseX + 5.
	 */
	boolean movingRight;
	public int x, y;
	int baseX; // stable center X
	int targetY; // end y
	public GameScreen owner;
	/**
	 * The hitbox is set only when moveIn reaches targetY, and before that it keeps its previous
	 * values.
	 */
	public int hitLeft, hitRight, hitTop, hitBottom;
	int stepCounter; // for horizontal movement
	public Image ropeImage, bodyImage;
	public boolean active, landed, bodyVisible, bodyHighlighted;
	private int halfWidth;
	/**
	 * Each pair is an x,y offset from the rope image's top-left corner, and paintBody draws a
	 * black line from each point to the body at x, y.
	 */
	private int[][] ropeOffsets = new int[][] { { 1, 24 }, { 14, 29 }, { 19, 20 }, { 38, 19 }, { 48, 23 } };
	/**
	 * 0 means falling, 1 waiting at the target, 2 blinking; any other value makes update do
	 * nothing.
	 */
	public byte state;
	private long blinkStartTime;
	
	public Missile(Image body, Image rope, GameScreen owner) {
		this.bodyImage = body;
		this.ropeImage = rope;
		this.halfWidth = ropeImage.getWidth() >> 1;
		this.owner = owner;
	}

	public void deactivate() {
		visible = false;
		landed = active = false;
		// Leaving all three owner lists undoes launch's registration.
		owner.updateList.removeElement(this);
		owner.drawList.removeElement(this);
		owner.pendingList.removeElement(this);
	}

	public void onHit() {
		
	}
	
	public void onExpire() {
		
	}
	
	
	public void reset() {
		lastTickTime = System.currentTimeMillis(); 
		blinkStartTime = System.currentTimeMillis(); 
		state = 2;
	}

	/**
	 * A player hit needs menuLayer to be enabled and collidable, with overlapsBox true; hitsOther
	 * skips the collidable check and uses overlapsRect instead.
	 */
	boolean hitsPlayer() {
		if (!owner.menuLayer.enabled) {
			return false;
		} else if (!owner.menuLayer.collidable) {
			return false;
		} else if (!owner.menuLayer.overlapsBox(hitLeft, hitTop, hitRight, hitBottom)) {
			return false;
		}
		return true;
	}
	
	public boolean overlaps(int otherLeft, int otherTop, int otherRight, int otherBottom) {
		return GameUtil.rectContains(otherLeft, otherTop, otherRight, otherBottom, hitLeft, hitTop, hitRight, hitBottom);
	}
	
	boolean hitsOther() {
		if (!owner.menuLayer.enabled) {
			return false;
		} else if (!owner.menuLayer.overlapsRect(hitLeft, hitTop, hitRight, hitBottom)) {
			return false;
		}
		return true;
	}
	
	public void paint(Graphics g) {
		g.setClip(0, 0,DeviceScreen.width, DeviceScreen.height);
		paintBody(g);
		// bodyHighlighted toggles during the blink, so the body image flashes, while the rope and
		// lines appear only until landing clears bodyVisible.
		if (bodyHighlighted) {
			g.drawImage(bodyImage, x, y, 
				GameUtil.anchorCenter);
		}
	}

	public void paintBody(Graphics g) {
		if (bodyVisible) {
			// rope
			g.drawImage(ropeImage, baseX - halfWidth, y - 60,
					GameUtil.anchorTopLeft);
			g.setColor(0);
			for (byte i = 0; i < ropeOffsets.length; i++) {
				g.drawLine(baseX - halfWidth + ropeOffsets[i][0], y - 60
						+ ropeOffsets[i][1], x, y);
			}
		}

	}
	
	public void launch(int x, int y) {
		this.x = this.baseX = x;
		this.targetY = y;
		// Starting y at -targetY places the body as far above the top edge as the target lies
		// below it; for example, a target of 100 starts at -100.
		this.y = 0 - this.targetY;
		posX = x;
		posY = y + (bodyImage.getHeight() >> 1);
		// A start of 0 or 1 makes the first horizontal step come after two ticks or one.
		this.stepCounter = GameUtil.randomBetween(0, 1);
		if (GameUtil.randomBetween(1, 100) > 50)
			this.movingRight = true;
		else
			this.movingRight = false;
		state = 0;
		visible = true;
		active = true;
		bodyVisible = true;
		bodyHighlighted = true;
		owner.updateList.addElement(this);
		owner.drawList.addElement(this);
		owner.pendingList.addElement(this);
	}
	
	public void update() {
		if (visible) {
			switch (state) {
			case 0:
				moveIn();
				break;
			case 1:
				waitAtTarget();
				break;
			case 2:
				blink();
				break;
			default:
				break;
			}
		}
	}

	void moveIn() {
		// The horizontal position moves one pixel every second tick within baseX plus or minus 5,
		// and the tick that flips direction makes no move.
		stepCounter++;
		if (movingRight) {
			if (x > baseX - 5) {
				if (stepCounter >= 2) {
					x--;
					stepCounter = 0;
				}
			} else {
				movingRight = false;
			}
		} else {
			if (x < baseX + 5) {
				if (stepCounter >= 2) {
					x++;
					stepCounter = 0;
				}
			} else {
				movingRight = true;
			}
		}
		// While y is at or below 0 the body falls 5 px per tick, and after that 1 px per tick. For
		// a target of 100, it takes 21 ticks to go from -100 to 5, then 95 ticks to reach 100.
		if (y < targetY) {
			if (y > 0)
				y++;
			else
				y += 5;
		} else {
			// Snapping is needed because a 5 px step can overshoot a targetY under 5.
			y = targetY;
			hitLeft = x - (bodyImage.getWidth() >> 1);
			hitTop = y - (bodyImage.getHeight() >> 1);
			hitRight = x + (bodyImage.getWidth() >> 1);
			hitBottom = y + (bodyImage.getHeight() >> 1);
			// Landing hides the rope and clears active and landed, which lets the subclasses'
			// onHit guards accept a hit.
			bodyVisible = false;
			state = 1;
			active = landed = false;
		}
	}


	void waitAtTarget() {
		// The player is checked first and hitsOther only when that fails, so onHit runs at most
		// once per tick.
		if (hitsPlayer()) {
			onHit();
		}else{
			if(hitsOther()) {
				onHit();
			}
		}
	}

	void blink() {
		if (System.currentTimeMillis() - blinkStartTime < 5000) {
			if (System.currentTimeMillis()
					- lastTickTime > 100) {
				bodyHighlighted = !bodyHighlighted;
				lastTickTime = System.currentTimeMillis();
			}
		} else {
			deactivate();
		}
	}
}
