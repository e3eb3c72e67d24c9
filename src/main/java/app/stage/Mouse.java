/*
 * Runs one mouse target as a phase machine stepped by update once per tick. spawnLeft or
 * spawnRight bring it in roaming (phase 1); moveAndAct walks it and calls enterSafe when its timer
 * drains. A landing shot reaches it through onStart, which catches it (onCaught) or makes it rise.
 * The train catches it through tryCatch, and after the retreat a second hit throws it into a
 * flight (beginAction and fly). activeState holds the body sprite and currentAction the face
 * effect drawn above it. The setBox methods rebuild the box, face and expanded rectangles after
 * each move for the projectile, train, barriers and droppers to test.
 */
package app.stage;

import app.screen.GameScreen;
import app.screen.GameUtil;
import app.util.Trig;
import engineModule.DeviceScreen;
import javax.microedition.lcdui.Graphics;

/**
 * A mouse target whose behaviour is driven by phase: 0 after a roam ends, 1 roaming, 2 thrown off
 * by the train, 3 waiting after a hit, 4 rising, 5 caught, 6 retreating, 7 finished, 8 sinking, 9
 * hidden, 10 reset. Phases 7, 9 and 10 only animate.
 */
public class Mouse extends Hotspot implements InputListener, Updatable  {
   /**
    * Read by checkExpired, checkWaitExpired and checkRetreatTimer; set by enterSafe, startWaiting
    * and startCatch.
    */
   public long startTime;
   private Drawable activeState;
   private Drawable hideState;
   private Drawable moveState;
   private Drawable alertState;
   private Drawable riseState;
   private Drawable waitState;
   private Drawable idleState;
   private Drawable dropState;
   private Drawable runState;
   private Drawable enterState;
   /**
    * Health bar sizes: fillWidth starts at fullFillWidth (29) and loses hitPenalty per catch,
    * drawn inside a 30 by 6 outline.
    */
   private int fillHeight;
   private int fillWidth;
   private int fullFillWidth;
   private int outlineHeight;
   private int outlineWidth;
   /**
    * 1 up, 2 down, 3 left, 4 right, as moveByDirection steps them.
    */
   public int direction;
   public long lastHitTime;
   public Effect currentAction;
   public Effect grabAction;
   public Effect sneakAction;
   public Effect idleAction;
   public Effect attackAction;
   /**
    * Set to 2 by startSneak and 6 by startStun, and back to 0 when the face is cleared. 6 stops
    * checkExpired from respawning, and phase 0 shows the sweat face only while it is 0.
    */
   public byte actionPhase;
   public Effect surpriseAction;
   public Effect sweatAction;
   public Effect stunAction;
   /**
    * Flight state for phase 2: the angle, the start point and progress along the arc, plus the
    * reach and minY bounds that fly clamps against.
    */
   private int flightAngle;
   private int minY;
   private int progress;
   /**
    * Wall bounces left in a flight; once it drops below zero, beginAction only resets the mouse
    * when it is out of view.
    */
   private int retreatCounter;
   private int reach;
   private int startX;
   private int flightDx;
   private int startY;
   private int flightDy;
   /**
    * Grows by 20 per near miss and is compared with a 1 to 100 roll in onStart.
    */
   private int missCounter;
   private GameScreen game;
   public int lastDirection;
   /**
    * The face rectangle is the area a shot must hit to catch. The expanded rectangle is the face
    * grown by margin on every side and decides near misses.
    */
   public int faceLeft;
   public int faceRight;
   private int expandedLeft;
   private int expandedRight;
   public int faceTop;
   public int faceBottom;
   private int expandedTop;
   private int expandedBottom;
   /**
    * Body box used against barriers, the lamp, the train and droppers; it reaches mouseSpeed px
    * ahead in the direction of travel.
    */
   public int boxLeft;
   public int boxRight;
   public int boxTop;
   public int boxBottom;
   public int livesLeft;
   public byte mouseIndex;
   /**
    * While true, update and onStart do nothing; initGame clears it and reset sets it.
    */
   public boolean inactive;
   public boolean wasCaught;
   public boolean catching;
   public boolean retreating;
   public boolean fleeing;
   /**
    * Stops onCaught from counting a second catch until respawn, checkWaitExpired or sinkDown
    * clears it.
    */
   private boolean busy;
   private int hitPenalty;
   public long waitLimit;
   public long timeoutMs;
   public byte hideCount;
   public byte phase;
   /**
    * Step budget drained by moveAndAct, retreatStep and sinkDown. maxTimer keeps the starting
    * value, so moveAndAct can tell a roam that began above 100.
    */
   public int timer;
   public int maxTimer;
   private int margin;

   public Mouse(byte mouseIndex, MouseImages images, GameScreen game) {
      // timeoutMs keeps this value until enterSafe overrides it at speed 5 or 6.
      this.timeoutMs = 2000L;
      this.waitLimit = 2000L;
      this.inactive = true;
      this.margin = 15;
      this.outlineWidth = 30;
      this.outlineHeight = 6;
      this.fullFillWidth = 29;
      this.fillWidth = 29;
      this.fillHeight = 5;
      this.mouseIndex = mouseIndex;
      this.game = game;
      // Body sprites built from the MouseImages frame sets; waitState and hideState both use set F
      // plus the star image.
      this.enterState = new AnimatedSprite(images.getMouseFramesB(), this);
      this.moveState = new AnimatedSprite(images.getMouseFramesC(), this);
      this.riseState = new FollowSprite(images.getMouseFramesD(), this);
      this.dropState = new FollowSprite(images.getMouseFramesE(), this);
      this.idleState = new AnimatedSprite(images.getMouseFramesA(), this);
      this.waitState = new HudOverlay(images.getMouseFramesF(), this, images.getStarImage());
      this.alertState = new MouseSprite(images.getMouseFramesH(), this, game);
      this.runState = new ShadowSprite(images.getMouseFrameG(), this);
      this.hideState = new BlinkingAlert(images.getMouseFramesF(), this, images.getStarImage(), game);
      // Face effects shown above the mouse; idleAction is an EmptyEffect that stands for no face.
      this.grabAction = new TimedSprite(images.getAngryFace(), this);
      this.sneakAction = new TimedSprite(images.getLaughFace(), this, 2000L);
      this.idleAction = new EmptyEffect();
      this.attackAction = new TimedEffect2(images.getPerspireFace(), this);
      this.surpriseAction = new FlashEffect(images.getSurpriseFace());
      this.sweatAction = new DelayedAnimation(images.getSweatFace(), this);
      this.stunAction = new ScoreEffect(images.getThinkFace(), this);
      this.currentAction = this.idleAction;
   }

   /**
    * Counts one catch from a shot on the face. At level 1 initGame gives livesLeft 2 and
    * hitPenalty 29 / 3 = 9, so the bar goes 29, 20, 11. The third catch takes livesLeft to -1,
    * empties the bar, scores 50 and hides the mouse.
    */
   public void onCaught() {
      if (!this.busy) {
         this.busy = true;
         --this.livesLeft;
         this.fillWidth -= this.hitPenalty;
         System.out.println("indexaaa " + this.mouseIndex + "  " + this.livesLeft);
         if (this.livesLeft < 0) {
            this.fillWidth = 0;
            this.game.score += 50;
            this.game.showPopup(this.game.moneyImage, this.game.addImage, 50, this.game.player.x - 30, this.game.player.y - 35);
            this.hide();
            this.game.spawnLimit--;
         } else {
            this.startWaiting();
         }

         // Projectile checks locked after each onStart call and stops offering this shot to the
         // other mice.
         this.game.locked = true;
      }
   }

   /**
    * update has no case for phase 9, so the mouse only animates hideState until some other call
    * changes phase.
    */
   public void hide() {
      this.phase = 9;
      this.activeState = this.hideState;
      this.activeState.reset();
      this.actionPhase = 0;
      this.currentAction = this.idleAction;
   }

   private void playHitAnim() {
      this.activeState = this.runState;
      this.activeState.reset();
   }

   public void showGrab() {
      this.currentAction = this.grabAction;
      this.currentAction.start();
   }

   /**
    * Phase 6 with an 80-unit timer: retreatStep walks up or down until the timer runs out.
    * retreating makes the next train hit throw the mouse instead of catching it again.
    */
   private void startRetreat() {
      this.retreating = true;
      this.chooseInitialDirection();
      this.phase = 6;
      this.timer = this.maxTimer = 80;
      this.currentAction = this.idleAction;
   }

   /**
    * In phase 4 update only checks for a train hit.
    */
   public void startRise() {
      this.phase = 4;
      this.activeState = this.alertState;
      this.activeState.reset();
   }

   private void startSneak() {
      this.actionPhase = 2;
      this.currentAction = this.sneakAction;
      this.currentAction.start();
   }

   private void startAttack() {
      this.currentAction = this.attackAction;
      this.currentAction.start();
   }

   /**
    * Phase 3: checkWaitExpired respawns the mouse once waitLimit (2000 ms) has passed from this
    * startTime.
    */
   public void startWaiting() {
      this.phase = 3;
      this.activeState = this.waitState;
      this.activeState.reset();
      this.actionPhase = 0;
      this.currentAction = this.idleAction;
      this.startTime = System.currentTimeMillis();
   }

   /**
    * Halts the mouse in phase 0 with a face box fixed at its spot; checkExpired sends it roaming
    * again after timeoutMs. hideCount counts these halts for the stun choice in moveAndAct.
    */
   public void enterSafe() {
      this.activeState = this.enterState;
      this.faceLeft = this.x + 2;
      this.faceTop = this.y - 36;
      this.faceRight = this.x + 26;
      this.faceBottom = this.y - 10;
      this.expandedLeft = this.faceLeft - this.margin;
      this.expandedTop = this.faceTop - this.margin;
      this.expandedRight = this.faceRight + this.margin;
      this.expandedBottom = this.faceBottom + this.margin;

      this.startTime = System.currentTimeMillis();

      // Set mouse stay time based on speed
      if (GameUtil.mouseSpeed == 5) {
         this.timeoutMs = 2000L;
      } else if (GameUtil.mouseSpeed == 6) {
         this.timeoutMs = 1100L;
      }

      this.phase = 0;
      ++this.hideCount;
   }

   private void showSurprise() {
      this.currentAction = this.surpriseAction;
      this.currentAction.start();
   }

   /**
    * Phase 5: checkRetreatTimer starts the retreat 2000 ms later, and input stays off until
    * retreatStep finishes.
    */
   public void startCatch() {
      this.phase = 5;
      // Player2.onKeyPressed ignores every key while this flag is false.
      GameUtil.initialized = false;
      this.catching = true;
      // The train that caught it leaves the field.
      this.game.train.reset();
      this.startTime = System.currentTimeMillis();
      this.playHitAnim();
      this.showSurprise();
   }

   /**
    * The running train hits the mouse: its box while the train moves, or the strip ahead of it
    * (wasCaught, set by isBlocked). The first hit catches the mouse; once it has retreated, a hit
    * throws it off the field, away from the side (level) the train comes from.
    */
   private boolean tryCatch() {
      if (this.game.train.running && this.game.train.moving && this.game.train.collidesA(this.boxLeft, this.boxTop, this.boxRight, this.boxBottom) || this.wasCaught) {
         if (!this.retreating) {
            this.startCatch();
         } else if (this.y < this.game.train.baseY) {
            this.beginAction((byte) (this.game.train.level == 1 ? 3 : 4), true);
         } else {
            this.beginAction((byte) (this.game.train.level == 1 ? 2 : 1), true);
         }

         // wasCaught is a one-shot flag from isBlocked; clearing it stops the next tick from
         // catching again.
         this.wasCaught = false;
         return true;
      }
      return false;
   }

   private void showSweat() {
      this.currentAction = this.sweatAction;
      this.currentAction.start();
   }

   private void startStun() {
      this.actionPhase = 6;
      this.currentAction = this.stunAction;
      this.currentAction.start();
   }

   /**
    * Back to roaming with a fresh 20 to 180 timer and a direction other than lastDirection.
    * Clearing busy lets the next shot count.
    */
   public void respawn() {
      this.busy = false;
      this.randomizeTimer();
      this.chooseDirection();
      this.phase = 1;
   }

   /**
    * Phase 8: sinkDown moves y down 4 per tick and respawns once the 30-unit timer falls to zero
    * or below, after 8 ticks.
    */
   public void startFlee() {
      this.phase = 8;
      this.activeState = this.moveState;
      this.timer = 30;
      this.direction = 2;
   }

   /**
    * Refills lives and the bar through initGame, then parks the mouse in phase 7 with busy set, so
    * onCaught ignores shots.
    */
   public void finishUp() {
      this.initGame();
      this.phase = 7;
      this.actionPhase = 0;
      this.activeState = this.idleState;
      this.currentAction = this.idleAction;
      this.busy = true;
   }

   /**
    * Uses reach (30) as the width at the left edge. True when the mouse is fully past the left
    * edge, past the right edge, above the top or below the bottom.
    */
   private boolean isOutOfView() {
      return this.x + this.reach < 0 || this.x > DeviceScreen.width || this.y < 0 || this.y > DeviceScreen.height;
   }

   /**
    * Phase 10 with inactive set: update and onStart skip the mouse until initGame runs.
    */
   public void reset() {
      this.active = false;
      this.inactive = true;
      this.fleeing = false;
      this.actionPhase = 0;
      this.currentAction = this.idleAction;
      this.phase = 10;
      this.activeState = this.idleState;
   }

   private void checkIdleTimeout() {
      if (System.currentTimeMillis() - this.startTime >= 2000L || System.currentTimeMillis() - this.lastHitTime <= 100L) {
         return;
      }

   }

   private void setBoxDown() {
      this.boxLeft = this.x;
      // Direction 2 moves y down by mouseSpeed each step. The box reaches mouseSpeed px below the mouse so
      // isBlocked sees an obstacle one step early.
      this.boxTop = this.y - 20;
      this.boxRight = this.x + 33;
      this.boxBottom = this.y + GameUtil.mouseSpeed;
      this.faceLeft = this.x + 2;
      this.faceTop = this.y - 30;
      this.faceRight = this.x + 29;
      this.faceBottom = this.y;
      // Expanded rectangle is the face grown by margin (15); face x+2 to x+29 gives x-13 to x+44.
      this.expandedLeft = this.faceLeft - this.margin;
      this.expandedTop = this.faceTop - this.margin;
      this.expandedRight = this.faceRight + this.margin;
      this.expandedBottom = this.faceBottom + this.margin;
   }

   /**
    * Releases each sprite and resets each face effect, then drops the references. Call it only
    * once the mouse is no longer updated or painted, since those fields are left null.
    */
   public void release() {
      this.enterState.release();
      this.enterState = null;
      this.moveState.release();
      this.moveState = null;
      this.riseState.release();
      this.riseState = null;
      this.dropState.release();
      this.dropState = null;
      this.idleState.release();
      this.idleState = null;
      this.waitState.release();
      this.waitState = null;
      this.alertState.release();
      this.alertState = null;
      this.runState.release();
      this.runState = null;
      this.hideState.release();
      this.grabAction.reset();
      this.grabAction = null;
      this.sneakAction.reset();
      this.sneakAction = null;
      this.idleAction = null;
      this.attackAction.reset();
      this.attackAction = null;
      this.surpriseAction.reset();
      this.surpriseAction = null;
      this.sweatAction.reset();
      this.sweatAction = null;
      this.stunAction.reset();
      this.stunAction = null;
      this.game = null;
   }

   /**
    * Near-miss reaction. In phase 0 it shows the sweat face if no other face is up. While roaming
    * it adds 48 to the timer and to maxTimer, so a roam that began at 60 now counts as above 100.
    */
   private void updateWaiting() {
      if (this.phase == 0) {
         if (this.actionPhase == 0) {
            this.showSweat();
         }
      } else if (this.phase == 1) {
         this.timer += 48;
         this.maxTimer += 48;
      }

   }

   /**
    * Projectile calls this for each mouse when a shot lands. A shot outside the expanded rectangle
    * does nothing, and one on the face catches. A near miss raises missCounter; after three it is
    * 60, and any roll below 60 makes the mouse rise with the angry face and resets the counter.
    */
   public void onStart() {
      if (!this.inactive) {
         if (GameUtil.rectsIntersect(this.expandedLeft, this.expandedTop, this.expandedRight, this.expandedBottom, this.game.projectile.hitLeft, this.game.projectile.hitTop, this.game.projectile.hitRight, this.game.projectile.hitBottom)) {
            if (GameUtil.rectsIntersect(this.faceLeft, this.faceTop, this.faceRight, this.faceBottom, this.game.projectile.hitLeft, this.game.projectile.hitTop, this.game.projectile.hitRight, this.game.projectile.hitBottom)) {
               this.onCaught();
            } else {
               // Near misses make the mouse more likely to react
               this.missCounter += 20;
               if (GameUtil.randomRange(1, 100) < this.missCounter) {
                  this.missCounter = 0;
                  this.startRise();
                  this.showGrab();
               } else {
                  this.updateWaiting();
               }

            }
         }
      }
   }

   /**
    * update calls this when the box ahead is blocked, so the mouse turns to a different direction
    * instead of stepping.
    */
   public void onSelect() {
      this.lastDirection = this.direction;
      this.chooseDirection();
   }

   public void onLeft() {
   }

   public void onRight() {
   }

   /**
    * Taps every active Dropper under the body box. moveAndAct and retreatStep call it after each
    * step, so a Trap starts its countdown when the mouse walks over it.
    */
   public void onUp() {
      for(int i = 0; i < this.game.extraObjects.size(); ++i) {
         Dropper dropper = (Dropper)this.game.extraObjects.elementAt(i);
         if (dropper.active && dropper.intersects(this.boxLeft, this.boxTop, this.boxRight, this.boxBottom)) {
            dropper.onTap();
         }
      }

   }

   public void onDown() {
   }

   public void onFire() {
   }

   public void onRelease() {
   }

   public void onBack() {
   }

   /**
    * Starts 38 to 70 px off the left edge walking right, at a y between 30 and the horizon. The y
    * is redrawn until the 50 by 40 spot at x 0 is free of barriers and the lamp.
    */
   public void spawnLeft() {
      this.x = -GameUtil.randomRange(38, 70);

      do {
         this.y = GameUtil.randomRange(30, this.game.horizon);
      } while (this.isSpotTaken(0, this.y));

      this.setBoxRight();
      this.direction = 4;
      this.lastDirection = 4;
      this.timer = GameUtil.randomRange(130, 190);
      this.activeState = this.dropState;
      this.phase = 1;
      this.actionPhase = 0;
      this.currentAction = this.idleAction;
   }

   /**
    * Mirror of spawnLeft: starts off the right edge walking left, with the spot test at width -
    * 50.
    */
   public void spawnRight() {
      this.x = DeviceScreen.width + GameUtil.randomRange(38, 70);

      do {
         this.y = GameUtil.randomRange(30, this.game.horizon);
      } while (this.isSpotTaken(DeviceScreen.width - 50, this.y));

      this.setBoxLeft();
      this.direction = 3;
      this.lastDirection = 3;
      this.timer = GameUtil.randomRange(130, 190);
      this.activeState = this.riseState;
      this.phase = 1;
      this.actionPhase = 0;
      this.currentAction = this.idleAction;
   }

   /**
    * True when the look-ahead body box touches an active barrier, the lamp or the strip in front
    * of a running train.
    */
   private boolean isBlocked() {
      for(int i = 0; i < this.game.barriers.length; ++i) {
         if (this.game.barriers[i].active && this.game.barriers[i].overlaps(this.boxLeft, this.boxTop, this.boxRight, this.boxBottom)) {
            return true;
         }
      }

      if (GameUtil.rectsIntersect(this.boxLeft, this.boxTop, this.boxRight, this.boxBottom, this.game.lamp.startX, this.game.lamp.topY, this.game.lamp.rightX, this.game.lamp.baseY)) {
         return true;
      } else if (this.game.train.running && this.game.train.collidesB(this.boxLeft, this.boxTop, this.boxRight, this.boxBottom)) {
         // The strip the train moves into next blocks the mouse, and catches it if it walks right.
         if (this.direction == 4) {
            this.wasCaught = true;
            this.tryCatch();
         }
         return true;
      } else {
         return false;
      }
   }

   /**
    * Tests the 50 by 40 spot with bottom-left corner (spotX, spotY) against active barriers and
    * the lamp.
    */
   private boolean isSpotTaken(int spotX, int spotY) {
      for(int i = 0; i < this.game.barriers.length; ++i) {
         if (this.game.barriers[i].active && this.game.barriers[i].overlaps(spotX, spotY - 40, spotX + 50, spotY)) {
            return true;
         }
      }

      if (GameUtil.rectsIntersect(spotX, spotY - 40, spotX + 50, spotY, this.game.lamp.startX, this.game.lamp.topY, this.game.lamp.rightX, this.game.lamp.baseY)) {
         return true;
      } else {
         return false;
      }
   }

   private void setBoxLeft() {
      // Direction 3 moves x left, so the box reaches mouseSpeed px past the left edge to look one step
      // ahead.
      this.boxLeft = this.x - GameUtil.mouseSpeed;
      this.boxTop = this.y - 20;
      this.boxRight = this.x + 10;
      this.boxBottom = this.y;
      this.faceLeft = this.x;
      this.faceTop = this.y - 29;
      this.faceRight = this.x + 26;
      this.faceBottom = this.y;
      this.expandedLeft = this.faceLeft - this.margin;
      this.expandedTop = this.faceTop - this.margin;
      this.expandedRight = this.faceRight + this.margin;
      this.expandedBottom = this.faceBottom + this.margin;
   }

   

   /**
    * Body first, then the face effect anchored at (x+30, y-40), then the health bar on top.
    */
   public void paint(Graphics graphics) {
      this.activeState.paint(graphics);
      this.currentAction.draw(graphics, this.x + 30, this.y - 40, GameUtil.anchorBottomLeft);
      this.paintHud(graphics);
   }

   // Health bar above the mouse
   public void paintHud(Graphics graphics) {
      graphics.setClip(0, 0, DeviceScreen.width, DeviceScreen.height);
      graphics.setColor(14425689);
      graphics.drawRect(this.x, this.y - 47, this.outlineWidth, this.outlineHeight);
      graphics.setColor(16777215);
      // The full 29 px inner width is filled in one colour, then fillWidth in another over it, so
      // lost health shows in the first colour.
      graphics.fillRect(this.x + 1, this.y - 46, 29, this.fillHeight);
      graphics.setColor(16750008);
      graphics.fillRect(this.x + 1, this.y - 46, this.fillWidth, this.fillHeight);
   }

   

   /**
    * Redraws 1 to 4 until the value differs from lastDirection, so a turn never repeats the last
    * direction. Each direction pairs its look-ahead box with its sprite.
    */
   public void chooseDirection() {
      this.direction = GameUtil.randomRange(1, 4);

      while(this.direction == this.lastDirection) {
         this.direction = GameUtil.randomRange(1, 4);
      }

      this.lastDirection = this.direction;
      switch(this.direction) {
      case 1:
         this.setBoxUp();
         this.activeState = this.enterState;
         break;
      case 2:
         this.setBoxDown();
         this.activeState = this.moveState;
         break;
      case 3:
         this.setBoxLeft();
         this.activeState = this.riseState;
         break;
      case 4:
         this.setBoxRight();
         this.activeState = this.dropState;
      }

   }

   /**
    * Chooses up or down only, splitting a 1 to 100 roll at 50.
    */
   public void chooseInitialDirection() {
      if (GameUtil.randomRange(1, 100) <= 50) {
         this.direction = 1;
      } else {
         this.direction = 2;
      }

      switch(this.direction) {
      case 1:
         this.setBoxUp();
         this.activeState = this.enterState;
         break;
      case 2:
         this.setBoxDown();
         this.activeState = this.moveState;
         break;
      case 3:
         this.setBoxLeft();
         this.activeState = this.riseState;
         break;
      case 4:
         this.setBoxRight();
         this.activeState = this.dropState;
      }

   }

   /**
    * maxTimer copies the start, so moveAndAct can see whether this roam began above 100.
    */
   public void randomizeTimer() {
      this.timer = GameUtil.randomRange(20, 180);
      this.maxTimer = this.timer;
   }

   private void checkWaitExpired() {
      if (System.currentTimeMillis() - this.startTime > this.waitLimit) {
         this.busy = false;
         this.respawn();
      }

   }

   /**
    * Level 1 gets 2 lives, other levels below 5 get 3, and level 5 and up get 5.
    */
   public void initGame() {
      this.active = true;
      this.fleeing = false;
      this.busy = false;
      this.inactive = false;
      this.retreating = false;
      this.livesLeft = 5;
      this.wasCaught = false;
      if (this.game.level < 5) {
         if (this.game.level == 1) {
            this.livesLeft = 2;
         } else {
            this.livesLeft = 3;
         }
      } else {
         this.livesLeft = 5;
      }

      System.out.println("index " + this.mouseIndex + "  " + this.livesLeft);
      this.fillWidth = this.fullFillWidth;
      // Splits the bar into livesLeft + 1 parts. With 3 lives 29 / 4 = 7, so the bar goes 29, 22,
      // 15, 8, and the fourth catch empties it.
      this.hitPenalty = this.fullFillWidth / (this.livesLeft + 1);
   }

   /**
    * With starting true it begins a flight: 2 or 3 bounces allowed, phase 2, active cleared and
    * fleeing set. Otherwise fly calls it at a wall, and each bounce uses one. Once the count is
    * below zero it returns without a new angle, and resets the mouse and checks for a level clear
    * only if the mouse is out of view.
    */
   public void beginAction(byte zone, boolean starting) {
      if (starting) {
         this.retreatCounter = GameUtil.randomRange(2, 3);
         this.active = false;
         this.fleeing = true;
         this.phase = 2;
         this.activeState = this.waitState;
         this.currentAction = this.idleAction;
      } else {
         --this.retreatCounter;
         if (this.retreatCounter < 0) {
            if (this.isOutOfView()) {
               this.fleeing = false;
               this.reset();
               this.game.checkLevelClear();
            }

            return;
         }
      }

      // Each zone picks an angle in its quadrant. A zone outside 1 to 4 keeps the previous one.
      switch(zone) {
      case 1:
         this.flightAngle = GameUtil.randomRange(30, 60);
         break;
      case 2:
         this.flightAngle = GameUtil.randomRange(120, 150);
         break;
      case 3:
         this.flightAngle = GameUtil.randomRange(210, 240);
         break;
      case 4:
         this.flightAngle = GameUtil.randomRange(300, 330);
      }

      // The new arc starts here: progress 0 and the current point as startX and startY, so fly
      // measures it from the wall.
      this.reach = 30;
      this.minY = 39;
      this.progress = 0;
      this.startX = this.x;
      this.startY = this.y;
      this.flightDy = 0;
   }

   

   /**
    * A stun (actionPhase 6) keeps the mouse halted; otherwise it roams again after timeoutMs.
    */
   private void checkExpired() {
      if (this.actionPhase != 6 && System.currentTimeMillis() - this.startTime > this.timeoutMs) {
         this.respawn();
      }

   }

   private void setBoxRight() {
      this.boxLeft = this.x + 15;
      this.boxTop = this.y - 20;
      // Direction 4 moves x right, so the box reaches mouseSpeed px past the right edge.
      this.boxRight = this.x + 37 + GameUtil.mouseSpeed;
      this.boxBottom = this.y;
      this.faceLeft = this.x + 6;
      this.faceTop = this.y - 29;
      this.faceRight = this.x + 34;
      this.faceBottom = this.y;
      this.expandedLeft = this.faceLeft - this.margin;
      this.expandedTop = this.faceTop - this.margin;
      this.expandedRight = this.faceRight + this.margin;
      this.expandedBottom = this.faceBottom + this.margin;
   }

   /**
    * Runs the phase step first, then animates the body and the face.
    */
   public void update() {
      if (!this.inactive) {
         switch(this.phase) {
         case 0:
            // A true tryCatch returns at once, so the animations skip this update.
            if (this.tryCatch()) {
               return;
            }
            this.checkExpired();
            break;
         case 1:
            if (this.isBlocked()) {
               this.onSelect();
            } else {
               if (this.tryCatch()) {
                  return;
               }
               this.moveAndAct();
            }
            break;
         case 3:
            this.checkWaitExpired();
            break;
         case 5:
            this.checkRetreatTimer();
            break;
         // Phase 7 and any unlisted phase only animate.
         case 8:
            this.sinkDown();
            break;
         case 2:
            this.fly();
            break;
         case 4:
            if (this.tryCatch()) {
               return;
            }
            break;
         // Phase 6 falls through into the empty phase 7 case and then animates.
         case 6:
            this.retreatStep();
         case 7:
         }

         this.activeState.update();
         this.currentAction.update();
      }
   }

   /**
    * A caught mouse starts its retreat 2000 ms after startCatch.
    */
   private void checkRetreatTimer() {
      if (System.currentTimeMillis() - this.startTime > 2000L) {
         this.startRetreat();
      }

   }

   /**
    * A bump turns the mouse up or down and costs 8 timer units without a step. When the timer runs
    * out the mouse rests, and the whole game runs on again.
    */
   private void retreatStep() {
      if (this.isBlocked()) {
         this.chooseInitialDirection();
         this.timer -= 8;
      } else {
         this.moveByDirection();
         this.timer -= GameUtil.mouseSpeed;
         this.onUp();
      }
      if (this.timer <= 0) {
         this.enterSafe();
         GameUtil.initialized = true;
         this.catching = false;
      }
   }

   /**
    * The arc is worked out from startX/startY and progress (30 per update), not added up. At a wall
    * the mouse is held there and beginAction turns the arc away from it.
    */
   private void fly() {
      this.progress += 30;
      this.flightDx = Trig.cosScaled(this.flightAngle, this.progress);
      this.flightDy = Trig.sinScaled(this.flightAngle, this.progress);
      this.x = this.startX + this.flightDx;
      this.y = this.startY + this.flightDy;
      // Each clamp pins the mouse to one wall and picks a zone pointing away from it. Hitting the
      // left wall at angle 200 picks zone 4 (300 to 330); at angle 100 it picks zone 1 (30 to 60).
      if (this.x < 0) {
         this.x = 0;
         this.beginAction((byte) (this.flightAngle >= 180 ? 4 : 1), false);
      } else if (this.x + this.reach > DeviceScreen.width) {
         this.x = DeviceScreen.width - this.reach;
         this.beginAction((byte) (this.flightAngle >= 270 ? 3 : 2), false);
      } else if (this.y - this.minY < 0) {
         this.y = this.minY;
         this.beginAction((byte) (this.flightAngle <= 270 ? 2 : 1), false);
      } else if (this.y > this.game.horizon) {
         this.y = this.game.horizon;
         this.beginAction((byte) (this.flightAngle >= 90 ? 3 : 4), false);
      }
   }

   private void setBoxUp() {
      this.boxLeft = this.x;
      // Direction 1 moves y up, so the box reaches mouseSpeed px above the top to look one step ahead.
      this.boxTop = this.y - 20 - GameUtil.mouseSpeed;
      this.boxRight = this.x + 33;
      this.boxBottom = this.y;
      this.faceLeft = this.x + 2;
      this.faceTop = this.y - 30;
      this.faceRight = this.x + 29;
      this.faceBottom = this.y - 5;
      this.expandedLeft = this.faceLeft - this.margin;
      this.expandedTop = this.faceTop - this.margin;
      this.expandedRight = this.faceRight + this.margin;
      this.expandedBottom = this.faceBottom + this.margin;
   }

   /**
    * When the timer runs out the face depends on maxTimer. A roam that began above 100 shows
    * attackAction. Otherwise 2 or 3 earlier halts bring stunAction, and otherwise a roll below 20
    * shows sneakAction. Every end then halts the mouse with enterSafe.
    */
   private void moveAndAct() {
      this.moveByDirection();
      // Both the step size and the timer drain scale with mouseSpeed. A timer of 150 at speed 5 ends
      // after 30 steps.
      this.timer -= GameUtil.mouseSpeed;
      this.onUp();
      if (this.timer <= 0) {
         if (this.maxTimer > 100) {
            this.startAttack();
         } else if (this.hideCount >= GameUtil.randomRange(2, 3)) {
            this.startStun();
         } else if (GameUtil.randomRange(1, 100) < 20) {
            this.startSneak();
         }

         this.enterSafe();
      }

   }

   /**
    * Tests the next step against the edges before moving: y - 34 above the top, y past the
    * horizon, x below 5, or a 36 px body past width - 5. At an edge it picks a new direction and
    * stays put for that tick.
    */
   private void moveByDirection() {
      switch(this.direction) {
      case 1:
         if (this.y - 34 - GameUtil.mouseSpeed < 0) {
            this.chooseDirection();
            return;
         }

         this.y -= GameUtil.mouseSpeed;
         this.setBoxUp();
         break;
      case 2:
         if (this.y + GameUtil.mouseSpeed > this.game.horizon) {
            this.chooseDirection();
            return;
         }

         this.y += GameUtil.mouseSpeed;
         this.setBoxDown();
         break;
      case 3:
         if (this.x - GameUtil.mouseSpeed < 5) {
            this.chooseDirection();
            return;
         }

         this.x -= GameUtil.mouseSpeed;
         this.setBoxLeft();
         break;
      case 4:
         if (this.x + 36 + GameUtil.mouseSpeed > DeviceScreen.width - 5) {
            this.chooseDirection();
            return;
         }

         this.x += GameUtil.mouseSpeed;
         this.setBoxRight();
      }

   }

   /**
    * Sinks 4 px per tick; the timer falls by the same 4, so it sinks as far as the timer it
    * started with.
    */
   private void sinkDown() {
      this.y += 4;
      this.timer -= 4;
      if (this.timer <= 0) {
         this.busy = false;
         this.respawn();
      }

   }
}
