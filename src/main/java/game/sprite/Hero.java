/*
 * Runs one sprite across the play field as a state machine keyed on `phase`. Each tick, update()
 * runs that phase's logic and then advances the current pose (`activePose`) and face overlay
 * (`activeState`); paint() draws the same two. Movement steps by GameUtil.speedLevel in direction
 * 1 up, 2 down, 3 left or 4 right, and every step or turn recomputes three boxes: an attack box
 * that reaches one step ahead, a hitbox, and a hurt box that is the hitbox grown by hurtMargin.
 * onTick tests these boxes against the world's timerPanel, and tryAttack and hitsAnyTarget test
 * them against menuLayer, dots and pending missiles. The `lives` value doubles as an index into
 * world.grids and world.balloons, so hits and landings also move world state.
 */
package game.sprite;

import javax.microedition.lcdui.Graphics;
import app.util.Trig;
import engineModule.DeviceScreen;
import game.GameScreen;
import game.GameUtil;

public class Hero extends Sprite2 implements GameListener, Updatable {

    private Screen activePose;
    private Screen attackPose;
    private Screen duckPose;
    private Screen dashPose;
    private Screen runLeftPose;//往左走
    private Screen hitPose;
    private Screen idlePose;
    private Screen runRightPose;//往右走
    private Screen jumpPose;//跳起来
    private Screen climbPose;//往上走
    /**
     * Movement code: 1 moves up, 2 down, 3 left, 4 right; chooseDirection and
     * chooseRandomDirection pick the matching pose and boxes.
     */
    public int direction;
    public long lastHitTime;
    public Timed activeState;
    public Timed deadState;
    public Timed swingState;
    public Timed normalState;
    public Timed fallState;
    /**
     * Sub-step of the face reaction: 0 for none, 2 after startSwing, 6 after startFlinch;
     * checkStuckTimeout never times out while it is 6, and onNearMiss only reacts when it is 0.
     */
    public byte stateStep;
    public Timed stunState;
    public Timed wallState;
    public Timed flinchState;
    /**
     * Launch angle in degrees, picked by setJumpState from a 30-degree band in the quadrant of the
     * chosen kind and passed to Trig by updateJumpArc.
     */
    private int jumpAngle;
    private int bodyHeight;
    private int jumpTicks;
    /**
     * Wall contacts left before the arc stops being re-aimed; set to 2 or 3 at launch and
     * decremented on each contact in setJumpState.
     */
    private int bouncesLeft;
    private int bodyWidth;
    private int startX;
    private int offsetX;
    private int startY;
    private int offsetY;
    /**
     * Grows by 20 on each near miss in onTick and drops to 0 when a roll of 1 to 100 lands below
     * it, so a dash grows likelier with each miss.
     */
    private int attackChance;
    private GameScreen world;
    public int lastDirection;
    /**
     * Inner box: overlap with timerPanel here is a direct hit; the private hurt box is this box
     * grown by hurtMargin on every side.
     */
    public int hitboxLeft;
    public int hitboxRight;
    private int hurtLeft;
    private int hurtRight;
    public int hitboxTop;
    public int hitboxBottom;
    private int hurtTop;
    private int hurtBottom;
    /**
     * Probe box for scenery, targets and missiles; each updateBoxes variant pushes its leading
     * edge speedLevel pixels in the direction of travel, so it tests where the next step lands.
     */
    public int attackLeft;
    public int attackRight;
    public int attackTop;
    public int attackBottom;
    /**
     * Set to 5 by resetLives and lowered by onHit; it also serves as the grid index for
     * updateHeldItem and handleLanding, so it must stay a valid index into world.grids while
     * non-negative.
     */
    public int lives;
    public byte playerIndex;
    public boolean paused;
    /**
     * Set by hitsAnyTarget to force the next tryAttack down its strike path; tryAttack clears it.
     */
    public boolean pendingAttack;
    public boolean inCombat;
    public boolean dropping;
    public boolean hurt;
    /**
     * Latch for onHit: while true, further hits are ignored until resetCycle or checkFallTimeout
     * clears it.
     */
    private boolean finished;
    public long startTime;
    public long timeoutMs;
    public long fallDelay;
    public byte idleCount;
    /**
     * State for update(): 0 idle, 1 walking, 2 jump arc, 3 hit reaction, 4 dash, 5 combat wait, 6
     * strike run, 8 falling down; 7, 9 and 10 have no case and only animate.
     */
    public byte phase;
    /**
     * Countdown in speed units for the walking, strike and fall phases; maxTimer keeps its start
     * value for updateActing's landing test.
     */
    public int timer;
    public int maxTimer;
    private int hurtMargin;

    /**
     * activeState starts as normalState, so paint() has a face state before any transition runs.
     * paused stays true until resetLives clears it.
     */
    public Hero(byte playerIndex, ImageBank imageBank, GameScreen world) {
        this.fallDelay = 2000L;
        this.timeoutMs = 2000L;
        this.paused = true;
        this.hurtMargin = 15;
        this.playerIndex = playerIndex;
        this.world = world;
        this.climbPose = new AnimatedSprite(imageBank.getMouseFramesB(), this);
        this.duckPose = new ChasingSprite(imageBank.getMouseFramesC(), this);
        this.runLeftPose = new TrailingSprite(imageBank.getMouseFramesD(), this);
        this.runRightPose = new TrailingSprite(imageBank.getMouseFramesE(), this);
        this.idlePose = new IdlePose(imageBank.getMouseFramesA(), this);
        this.hitPose = new HitPose(imageBank.getMouseFramesF(), this, imageBank.getStarImage());
        this.dashPose = new CursorView(imageBank.getMouseFramesH(), this, world);
        this.jumpPose = new JumpPose(imageBank.getMouseFrameG(), this);
        this.attackPose = new HintOverlay(imageBank.getMouseFramesF(), this, imageBank.getStarImage(), world);
        this.deadState = new DeadState(imageBank.getAngryFace(), this);
        this.swingState = new DelayedAnimation(imageBank.getLaughFace(), this);
        this.normalState = new StandState();
        this.fallState = new FreezeEffect(imageBank.getPerspireFace(), this);
        this.stunState = new StunState(imageBank.getSurpriseFace());
        this.wallState = new TimedAnimation2(imageBank.getSweatFace(), this);
        this.flinchState = new TimedEffect(imageBank.getThinkFace(), this);
        this.activeState = this.normalState;
    }


	/**
	 * One hit per cycle: the hero loses a life and the balloon moves to match. Below zero it
	 * scores 50 on elapsedTime, shows the popup, switches to the attack pose and opens the bonus
	 * panel; otherwise it plays the hit reaction. The world is paused either way. Example: lives 0
	 * becomes -1, so updateHeldItem resets the balloon and lowers grids[0].speed.
	 */
	public void onHit() {
        if (!this.finished) {
            this.finished = true;
            this.lives--;
            this.updateHeldItem();
            if (this.lives < 0) {
                this.world.elapsedTime += 50;
                this.world.showPopup(this.world.money0Image, this.world.addIcon, 50, this.world.statusBar.x - 30, this.world.statusBar.y - 35);
                this.startAttack();
                this.world.sceneType--;
                this.world.bonusPanel.show();
            } else {
                this.startHitReaction();
            }
            this.world.paused = true;
        }
    }

    public void startDying() {
        this.activeState = this.deadState;
        this.activeState.start();
    }

    /**
     * Phase 9 has no case in update(), so after this only the pose and face animate.
     */
    public void startAttack() {
        this.phase = 9;
        this.activePose = this.attackPose;
        this.activePose.start();
        this.stateStep = 0;
        this.activeState = this.normalState;
    }

    private void startJump() {
        this.activePose = this.jumpPose;
        this.activePose.start();
    }

    public void startDash() {
        this.phase = 4;
        this.activePose = this.dashPose;
        this.activePose.start();
    }

    /**
     * Sets dropping so the next tryAttack lands through handleLanding instead of starting combat
     * again; phase 6 then spends the 80-unit timer in updateAttack.
     */
    private void startFalling() {
        this.dropping = true;
        this.chooseRandomDirection();
        this.phase = 6;
        this.maxTimer = this.timer = 80;
        this.activeState = this.normalState;
    }

    private void startSwing() {
        this.stateStep = 2;
        this.activeState = this.swingState;
        this.activeState.start();
    }

    private void startLanding() {
        this.activeState = this.fallState;
        this.activeState.start();
    }

    /**
     * startTime begins the timeoutMs wait in checkFallTimeout, after which walking resumes.
     */
    public void startHitReaction() {
        this.phase = 3;
        this.activePose = this.hitPose;
        this.activePose.start();
        this.stateStep = 0;
        this.activeState = this.normalState;
        this.startTime = System.currentTimeMillis();
    }

    /**
     * Sets the standing hitbox around the current spot, with hurt box margins, and starts the idle
     * clock for checkStuckTimeout. fallDelay is 2000 ms at speedLevel 4 and 1100 ms at 6; any
     * other level keeps the previous value.
     */
    public void startIdle() {
        this.activePose = this.idlePose;
        this.hitboxLeft = this.posX + 2;
        this.hitboxTop = this.posY - 36;
        this.hitboxRight = this.posX + 26;
        this.hitboxBottom = this.posY - 10;
        this.hurtLeft = this.hitboxLeft - this.hurtMargin;
        this.hurtTop = this.hitboxTop - this.hurtMargin;
        this.hurtRight = this.hitboxRight + this.hurtMargin;
        this.hurtBottom = this.hitboxBottom + this.hurtMargin;
        this.startTime = System.currentTimeMillis();
        if (GameUtil.speedLevel == 4) {
            this.fallDelay = 2000L;
        } else if (GameUtil.speedLevel == 6) {
            this.fallDelay = 1100L;
        }

        this.phase = 0;
        // idleCount counts idles, and updateActing compares it with 2 or 3 to choose a flinch.
        this.idleCount++;
    }

    private void startStumble() {
        this.activeState = this.stunState;
        this.activeState.start();
    }

    /**
     * Phase 5 waits 2000 ms in checkCombatTimer before startFalling. The menu layer is cleared and
     * the jump pose and stun face start together.
     */
    public void beginCombat() {
        this.phase = 5;
        GameUtil.firstRun = false;
        this.inCombat = true;
        this.world.menuLayer.clear();
        this.startTime = System.currentTimeMillis();
        this.startJump();
        this.startStumble();
    }

    private void startWallSlide() {
        this.activeState = this.wallState;
        this.activeState.start();
    }

    private void startFlinch() {
        this.stateStep = 6;
        this.activeState = this.flinchState;
        this.activeState.start();
    }

    /**
     * Clears the onHit latch, rolls a new 20-180 timer and a direction that differs from the last
     * one, then resumes walking in phase 1.
     */
    public void resetCycle() {
        this.finished = false;
        this.resetTimer();
        this.chooseDirection();
        this.phase = 1;
    }

    /**
     * Phase 8 runs updateDeathFall, which moves 4 px down and takes 4 from the timer each tick;
     * from 30 the timer reaches -2 after 8 ticks, then resetCycle runs.
     */
    public void startDuck() {
        this.phase = 8;
        this.activePose = this.duckPose;
        this.timer = 30;
        this.direction = 2;
    }

    /**
     * finished is left true, so onHit ignores hits until a later resetCycle; phase 7 does nothing
     * in update().
     */
    public void endSpawn() {
        this.resetLives();
        this.phase = 7;
        this.stateStep = 0;
        this.activePose = this.idlePose;
        this.activeState = this.normalState;
        this.finished = true;
    }

    /**
     * True once the body, bodyWidth wide, is fully past the left edge, or its anchor is past the
     * right edge or outside the screen vertically.
     */
    private boolean isOutOfBounds() {
        if (this.posX + this.bodyWidth < 0 || this.posX > DeviceScreen.width || this.posY < 0 || this.posY > DeviceScreen.height) {
            return true;
        }
        return false;
    }


    /**
     * Hides and pauses the sprite and parks it in phase 10, which update() skips because paused is
     * true.
     */
    public void resetState() {
        this.visible = false;
        this.paused = true;
        this.hurt = false;
        this.stateStep = 0;
        this.activeState = this.normalState;
        this.phase = 10;
        this.activePose = this.idlePose;
    }



    private void checkIdleTimeout() {
        if (System.currentTimeMillis() - this.startTime < 2000L) {
            if (System.currentTimeMillis() - this.lastHitTime > 100L) {
            }
            return;
        }
    }

    /**
     * Attack box for moving down: its bottom reaches speedLevel pixels below posY.
     */
    private void updateBoxesDown() {
        this.attackLeft = this.posX;
        this.attackTop = this.posY - 20;
        this.attackRight = this.posX + 33;
        this.attackBottom = this.posY + GameUtil.speedLevel;
        this.hitboxLeft = this.posX + 2;
        this.hitboxTop = this.posY - 30;
        this.hitboxRight = this.posX + 29;
        this.hitboxBottom = this.posY;
        this.hurtLeft = this.hitboxLeft - this.hurtMargin;
        this.hurtTop = this.hitboxTop - this.hurtMargin;
        this.hurtRight = this.hitboxRight + this.hurtMargin;
        this.hurtBottom = this.hitboxBottom + this.hurtMargin;
    }

    /**
     * Releases and nulls the poses and faces; after this the sprite must not be updated or
     * painted, since those calls dereference the nulled fields.
     */
    public void dispose() {
        this.climbPose.release();
        this.climbPose = null;
        this.duckPose.release();
        this.duckPose = null;
        this.runLeftPose.release();
        this.runLeftPose = null;
        this.runRightPose.release();
        this.runRightPose = null;
        this.idlePose.release();
        this.idlePose = null;
        this.hitPose.release();
        this.hitPose = null;
        this.dashPose.release();
        this.dashPose = null;
        this.jumpPose.release();
        this.jumpPose = null;
        this.attackPose.release();
        this.deadState.release();
        this.deadState = null;
        this.swingState.release();
        this.swingState = null;
        this.normalState = null;
        this.fallState.release();
        this.fallState = null;
        this.stunState.release();
        this.stunState = null;
        this.wallState.release();
        this.wallState = null;
        this.flinchState.release();
        this.flinchState = null;
        this.world = null;
    }

    /**
     * Phase 6 strike run: when the probe meets a target, the hero turns up or down at random and 8
     * comes off the timer without moving; otherwise it steps, subtracts speedLevel and strikes
     * missiles. With the timer at 80 and speedLevel 4, twenty clear steps end the run in
     * startIdle.
     */
    private void updateAttack() {
        if (this.hitsAnyTarget()) {
            this.chooseRandomDirection();
            this.timer -= 8;
        } else {
            this.moveByDirection();
            this.timer -= GameUtil.speedLevel;
            this.onPause();
        }
        if (this.timer <= 0) {
            this.startIdle();
            GameUtil.firstRun = true;
            this.inCombat = false;
        }
    }

    /**
     * Each case checks the step before taking it. If blocked, the hero turns vertically and does
     * not move this tick. Limits: y-34 stays at or above 0, y stays at or below world.fieldBottom,
     * x keeps 5 px from the left, and x+36 keeps 5 px from the right.
     */
    private void moveByDirection() {
        switch (this.direction) {
            case 1: {
                if (this.posY - 34 - GameUtil.speedLevel < 0) {
                    this.chooseRandomDirection();
                    return;
                }
                this.posY -= GameUtil.speedLevel;
                this.updateBoxesUp();
                break;
            }
            case 2: {
                if (this.posY + GameUtil.speedLevel > this.world.fieldBottom) {
                    this.chooseRandomDirection();
                    return;
                }
                this.posY += GameUtil.speedLevel;
                this.updateBoxesDown();
                break;
            }
            case 3: {
                if (this.posX - GameUtil.speedLevel < 5) {
                    this.chooseRandomDirection();
                    return;
                }
                this.posX -= GameUtil.speedLevel;
                this.updateBoxesLeft();
                break;
            }
            case 4: {
                if (this.posX + 36 + GameUtil.speedLevel > DeviceScreen.width - 5) {
                    this.chooseRandomDirection();
                    return;
                }
                this.posX += GameUtil.speedLevel;
                this.updateBoxesRight();
                break;
            }
        }
    }

    /**
     * Picks the bounce quadrant from which side of menuLayer.boundaryY the hero is on and
     * menuLayer.side: above it gives 3 or 4, below it gives 2 or 1. If side is neither 1 nor 2,
     * dir stays 0 and setJumpState keeps the old jumpAngle. When lives is a live grid index under
     * 6, the balloon is reset, and the scene count drops; at zero, and if the game has not ended,
     * the clear panel fires and the round advances.
     */
    private void handleLanding() {
        int dir = 0;
        if (this.posY < this.world.menuLayer.boundaryY) {
            if (this.world.menuLayer.side == 1) {
                dir = 3;
            } else if (this.world.menuLayer.side == 2) {
                dir = 4;
            }
        } else if (this.posY >= this.world.menuLayer.boundaryY) {
            if (this.world.menuLayer.side == 1) {
                dir = 2;
            } else if (this.world.menuLayer.side == 2) {
                dir = 1;
            }
        }

        if (this.lives < 6) {
            if (this.world.balloons[this.playerIndex].state == 2 && this.world.grids[this.lives].speed > 0) {
                this.world.grids[this.lives].speed--;
            }
            this.world.balloons[this.playerIndex].reset();
            this.world.sceneType--;
            if (this.world.sceneType <= 0 && !this.world.gameEnded) {
                this.world.clearPanel.trigger();
                this.world.roundNumber++;
            }
        }

        this.setJumpState((byte) dir, true);
    }



    /**
     * Idle heroes only show the wall face. Walking heroes get 48 more units on both counters,
     * which can push maxTimer over 160: for example 120 becomes 168, so updateActing will choose
     * startLanding.
     */
    private void onNearMiss() {
        if (this.phase == 0) {
            if (this.stateStep == 0) {
                this.startWallSlide();
            }
        } else if (this.phase == 1) {
            this.timer += 48;
            this.maxTimer += 48;
        }
    }

	public void onEnter() {
	}

	public void onResume() {
	}

	/**
	 * Strikes every visible missile in pendingList that overlaps the attack box; updateActing and
	 * updateAttack call it on each moving tick.
	 */
	public void onPause() {
        for(int index = 0; index < this.world.pendingList.size(); ++index) {
            Missile missile = (Missile)this.world.pendingList.elementAt(index);
            if (missile.visible && missile.overlaps(this.attackLeft, this.attackTop, this.attackRight, this.attackBottom)) {
                missile.onHit();
            }
        }

	}

	public void onExit() {
	}

	public void onWin() {
	}

	public void onLose() {
	}

	/**
	 * Two-stage test against timerPanel: the hitbox touching it is a hit, while only the hurt box
	 * touching it is a near miss. A near miss raises attackChance by 20 and rolls 1-100 against
	 * it, so the chance goes 20, 40, 60 and so on until a dash with the dead face starts and the
	 * chance resets.
	 */
	public void onTick() {
        if (!this.paused) {
            if (GameUtil.rectContains(this.hurtLeft, this.hurtTop, this.hurtRight, this.hurtBottom, this.world.timerPanel.left, this.world.timerPanel.top, this.world.timerPanel.right, this.world.timerPanel.bottom)) {
                if (GameUtil.rectContains(this.hitboxLeft, this.hitboxTop, this.hitboxRight, this.hitboxBottom, this.world.timerPanel.left, this.world.timerPanel.top, this.world.timerPanel.right, this.world.timerPanel.bottom)) {
                    this.onHit();
                } else {
                    this.attackChance += 20;
                    if (GameUtil.randomBetween(1, 100) < this.attackChance) {
                        this.attackChance = 0;
                        this.startDash();
                        this.startDying();
                    } else {
                        this.onNearMiss();
                    }
                }
            }
        }
    }


	/**
	 * Saving the current direction first makes chooseDirection turn to a different one.
	 */
	public void onReset() {
        this.lastDirection = this.direction;
        this.chooseDirection();
	}

	public void onSave() {
	}

    /**
     * Spawns 38–70 px past the left edge heading right. y is re-rolled while the 50×40 box at x 0
     * overlaps something; isSpotTaken returns true on overlap.
     */
    public void spawnLeft() {
        this.posX = -GameUtil.randomBetween(38, 70);

        do {
            this.posY = GameUtil.randomBetween(50, this.world.fieldBottom);
        } while(this.isSpotTaken(0, this.posY));

        this.updateBoxesRight();
        this.direction = 4;
        this.lastDirection = 4;
        this.timer = GameUtil.randomBetween(130, 190);
        this.activePose = this.runRightPose;
        this.phase = 1;
        this.stateStep = 0;
        this.activeState = this.normalState;
    }

    /**
     * Mirror of spawnLeft: the hero starts 38-70 px past the right edge, heading left, and the
     * free-spot test uses the 50-wide box at the screen's right edge.
     */
    public void spawnRight() {
        this.posX = DeviceScreen.width + GameUtil.randomBetween(38, 70);


        do {
            this.posY = GameUtil.randomBetween(50, this.world.fieldBottom);
        } while(this.isSpotTaken(DeviceScreen.width - 50, this.posY));

        this.updateBoxesLeft();
        this.direction = 3;
        this.lastDirection = 3;
        this.timer = GameUtil.randomBetween(130, 190);
        this.activePose = this.runLeftPose;
        this.phase = 1;
        this.stateStep = 0;
        this.activeState = this.normalState;
    }

    /**
     * Unlike the menuLayer test in hitsAnyTarget, this one also needs menuLayer.collidable and
     * uses overlapsBox.
     */
    private boolean hitsScenery() {
        if (this.world.menuLayer.enabled && this.world.menuLayer.collidable && this.world.menuLayer.overlapsBox(this.attackLeft, this.attackTop, this.attackRight, this.attackBottom)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Tests the attack box against visible dots, the world hero's rectangle, then menuLayer.
     * Meeting menuLayer while heading right (4) also sets pendingAttack and runs tryAttack at
     * once, which changes phase before the caller acts on the true result.
     */
    private boolean hitsAnyTarget() {
        int index;
        for(index = 0; index < this.world.dots.length; ++index) {
            if (this.world.dots[index].visible && this.world.dots[index].collides(this.attackLeft, this.attackTop, this.attackRight, this.attackBottom)) {
                return true;
            }
        }

        if (GameUtil.rectContains(this.attackLeft, this.attackTop, this.attackRight, this.attackBottom, this.world.hero.startX, this.world.hero.drawY, this.world.hero.rightX, this.world.hero.startY)) {
            return true;
        }

        if (this.world.menuLayer.enabled && this.world.menuLayer.overlapsRect(this.attackLeft, this.attackTop, this.attackRight, this.attackBottom)) {
            if (this.direction == 4) {
                this.pendingAttack = true;
                this.tryAttack();
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns true when the 50-wide, 40-high box ending at bottomY overlaps an active dot or the
     * board. With menuLayer enabled, it also returns true for any row within the 50 px band above
     * plants[0].topY.
     */
    private boolean isSpotTaken(int leftX, int bottomY) {
        int index;
        for(index = 0; index < this.world.dots.length; ++index) {
            if (this.world.dots[index].visible && this.world.dots[index].collides(leftX, bottomY - 40, leftX + 50, bottomY)) {
                return true;
            }
        }

        if (GameUtil.rectContains(leftX, bottomY - 40, leftX + 50, bottomY, this.world.hero.startX, this.world.hero.drawY, this.world.hero.rightX, this.world.hero.startY)) {
            return true;
        }

        if (this.world.menuLayer.enabled && GameUtil.rectContains(0, bottomY - 50, DeviceScreen.width, bottomY, 0, this.world.plants[0].topY - 50, DeviceScreen.width, this.world.plants[0].topY)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Moves the balloon to match lives, used as a grid index. State 0 re-rolls lives by round and
     * launches from just past the right edge: round 1 gives 1-2, rounds 2-3 give 2 to round+1,
     * round 4 and up give 3-4. State 1 retargets x. State 2 shifts one unit of speed from grid
     * lives+1, the old grid after onHit's decrement, to grid lives; for example lives 3 to 2
     * lowers grids[3] and raises grids[2].
     */
    private void updateHeldItem() {
        if (this.lives < 0) {
            this.world.balloons[this.playerIndex].reset();
            this.world.grids[0].speed--;
        } else {
            if (this.world.balloons[this.playerIndex].state == 0) {
                if (this.world.roundNumber < 4) {
                    if (this.world.roundNumber == 1) {
                        this.lives = GameUtil.randomBetween(1, this.world.roundNumber + 1);
                    } else {
                        this.lives = GameUtil.randomBetween(2, this.world.roundNumber + 1);
                    }
                } else {
                    this.lives = GameUtil.randomBetween(3, 4);
                }

                this.world.balloons[this.playerIndex].targetIndex = this.lives;
                this.world.balloons[this.playerIndex].launch(this.lives, DeviceScreen.width + 30, 100, this.world.grids[this.lives].baseX, this.world.grids[this.lives].baseY - 3);
            } else if (this.world.balloons[this.playerIndex].state == 1) {
                this.world.balloons[this.playerIndex].targetIndex = this.lives;
                this.world.balloons[this.playerIndex].x = this.world.balloons[this.playerIndex].targetX = this.world.grids[this.lives].baseX;
            } else if (this.world.balloons[this.playerIndex].state == 2) {
                this.world.balloons[this.playerIndex].targetIndex = this.lives;
                this.world.balloons[this.playerIndex].frameFront.show(this.world.balloons[this.playerIndex].x, this.world.grids[this.lives + 1].baseY - 10);
                this.world.grids[this.lives + 1].speed--;
                this.world.grids[this.lives].speed++;
                this.world.grids[this.lives + 1].updateOwnedSpikes();
                this.world.grids[this.lives].updateOwnedSpikes();
                this.world.balloons[this.playerIndex].frameBack.show(this.world.balloons[this.playerIndex].x, this.world.grids[this.lives].baseY - 10);
            }
        }
    }

    /**
     * Attack box for moving up: its top reaches speedLevel pixels above the usual posY-20.
     */
    private void updateBoxesUp() {
        this.attackLeft = this.posX;
        this.attackTop = this.posY - 20 - GameUtil.speedLevel;
        this.attackRight = this.posX + 33;
        this.attackBottom = this.posY;
        this.hitboxLeft = this.posX + 2;
        this.hitboxTop = this.posY - 30;
        this.hitboxRight = this.posX + 29;
        this.hitboxBottom = this.posY - 5;
        this.hurtLeft = this.hitboxLeft - this.hurtMargin;
        this.hurtTop = this.hitboxTop - this.hurtMargin;
        this.hurtRight = this.hitboxRight + this.hurtMargin;
        this.hurtBottom = this.hitboxBottom + this.hurtMargin;
    }

    /**
     * Attack box for moving left: a thin strip from speedLevel pixels left of posX to posX+10.
     */
    private void updateBoxesLeft() {
        this.attackLeft = this.posX - GameUtil.speedLevel;
        this.attackTop = this.posY - 20;
        this.attackRight = this.posX + 10;
        this.attackBottom = this.posY;
        this.hitboxLeft = this.posX;
        this.hitboxTop = this.posY - 29;
        this.hitboxRight = this.posX + 26;
        this.hitboxBottom = this.posY;
        this.hurtLeft = this.hitboxLeft - this.hurtMargin;
        this.hurtTop = this.hitboxTop - this.hurtMargin;
        this.hurtRight = this.hitboxRight + this.hurtMargin;
        this.hurtBottom = this.hitboxBottom + this.hurtMargin;
    }

    /**
     * Strikes when the probe meets collidable scenery or when pendingAttack forces it. If dropping
     * was not set by startFalling, combat begins; otherwise the hero lands and bounces.
     * pendingAttack is consumed either way.
     */
    private boolean tryAttack() {
        if (this.hitsScenery() || this.pendingAttack) {
            if (!this.dropping) {
                this.beginCombat();
            } else {
                this.handleLanding();
            }

            this.pendingAttack = false;
            return true;
        } else {
            return false;
        }
    }


    /**
     * The face is drawn above and to the right of the body, at (posX+30, posY-40) anchored
     * bottom-left.
     */
    public void paint(Graphics graphics) {
        this.activePose.render(graphics);
        this.activeState.paint(graphics, this.posX + 30, this.posY - 40, GameUtil.anchorBottomLeft);
    }

    /**
     * The loop re-rolls until the direction differs from lastDirection, so two walks in a row
     * never share a direction; while lastDirection is still 0, the first roll stands.
     */
    public void chooseDirection() {
        this.direction = GameUtil.randomBetween(1, 4);

        while(this.direction == this.lastDirection) {
            this.direction = GameUtil.randomBetween(1, 4);
        }

        this.lastDirection = this.direction;
        switch (this.direction) {
            case 1: {
                this.updateBoxesUp();
                this.activePose = this.climbPose;
                break;
            }
            case 2: {
                this.updateBoxesDown();
                this.activePose = this.duckPose;
                break;
            }
            case 3: {
                this.updateBoxesLeft();
                this.activePose = this.runLeftPose;
                break;
            }
            case 4: {
                this.updateBoxesRight();
                this.activePose = this.runRightPose;
                break;
            }
        }
    }

    /**
     * Coin flip between up and down only; lastDirection is left as it was.
     */
    public void chooseRandomDirection() {
        if (GameUtil.randomBetween(1, 100) <= 50) {
            this.direction = 1;
        } else {
            this.direction = 2;
        }

        switch (this.direction) {
            case 1: {
                this.updateBoxesUp();
                this.activePose = this.climbPose;
                break;
            }
            case 2: {
                this.updateBoxesDown();
                this.activePose = this.duckPose;
                break;
            }
            case 3: {
                this.updateBoxesLeft();
                this.activePose = this.runLeftPose;
                break;
            }
            case 4: {
                this.updateBoxesRight();
                this.activePose = this.runRightPose;
                break;
            }
        }
    }

    /**
     * Range 20-180 means a landing (maxTimer over 160) comes only from rolls of 161-180 unless
     * onNearMiss adds more.
     */
    public void resetTimer() {
        this.timer = GameUtil.randomBetween(20, 180);
        this.maxTimer = this.timer;
    }

    /**
     * After a hit reaction lasts longer than timeoutMs (2000 ms), the latch is cleared and walking
     * resumes.
     */
    private void checkFallTimeout() {
        if (System.currentTimeMillis() - this.startTime > this.timeoutMs) {
            this.finished = false;
            this.resetCycle();
        }
    }

    /**
     * Makes the hero visible and active again with 5 lives, and resets the balloon for this
     * player.
     */
    public void resetLives() {
        this.visible = true;
        this.dropping = false;
        this.finished = false;
        this.paused = false;
        this.hurt = false;
        this.lives = 5;
        this.world.balloons[this.playerIndex].reset();
        this.pendingAttack = false;
    }

    /**
     * With start set, this launches the arc: the hero is hidden, hurt, in phase 2, with 2 or 3
     * bounces. Without it, this is a wall contact that uses one bounce; once bounces drop below 0,
     * the hero is reset and the round checked only if it is off screen at that contact, and
     * otherwise the arc keeps its angle. Kinds 1-4 map to angles 30-60, 120-150, 210-240 and
     * 300-330; each launch or bounce restarts the arc from the current spot.
     */
    public void setJumpState(byte kind, boolean start) {
        if (start) {
            this.bouncesLeft = GameUtil.randomBetween(2, 3);
            this.visible = false;
            this.hurt = true;
            this.phase = 2;
            this.activePose = this.hitPose;
            this.activeState = this.normalState;
        } else {
            --this.bouncesLeft;
            if (this.bouncesLeft < 0) {
                if (this.isOutOfBounds()) {
                    this.hurt = false;
                    this.resetState();
                    this.world.checkRoundEnd();
                }

                return;
            }
        }

        switch (kind) {
            case 1:
                this.jumpAngle = GameUtil.randomBetween(30, 60);
                break;
            case 2:
                this.jumpAngle = GameUtil.randomBetween(120, 150);
                break;
            case 3:
                this.jumpAngle = GameUtil.randomBetween(210, 240);
                break;
            case 4:
                this.jumpAngle = GameUtil.randomBetween(300, 330);
        }

        this.bodyWidth = 30;
        this.bodyHeight = 39;
        this.jumpTicks = 0;
        this.startX = this.posX;
        this.startY = this.posY;
        this.offsetY = 0;
    }

    /**
     * Idle timeout: after fallDelay ms since startIdle the hero walks again, unless a flinch
     * (stateStep 6) holds it.
     */
    private void checkStuckTimeout() {
        if (this.stateStep != 6 && System.currentTimeMillis() - this.startTime > this.fallDelay) {
            this.resetCycle();
        }
    }

    /**
     * Attack box for moving right: from posX+15 to speedLevel pixels past the body's right side at
     * posX+37.
     */
    private void updateBoxesRight() {
        this.attackLeft = this.posX + 15;
        this.attackTop = this.posY - 20;
        this.attackRight = this.posX + 37 + GameUtil.speedLevel;
        this.attackBottom = this.posY;
        this.hitboxLeft = this.posX + 6;
        this.hitboxTop = this.posY - 29;
        this.hitboxRight = this.posX + 34;
        this.hitboxBottom = this.posY;
        this.hurtLeft = this.hitboxLeft - this.hurtMargin;
        this.hurtTop = this.hitboxTop - this.hurtMargin;
        this.hurtRight = this.hitboxRight + this.hurtMargin;
        this.hurtBottom = this.hitboxBottom + this.hurtMargin;
    }

    /**
     * Phases 0, 1 and 4 return early once tryAttack fires, skipping the pose and face update for
     * that tick, since the strike has already swapped them.
     */
    public void update() {
        if (!this.paused) {
            switch (this.phase) {
                case 0:
                    if (this.tryAttack()) {
                        return;
                    }

                    this.checkStuckTimeout();
                    break;
                case 1:
                    if (this.hitsAnyTarget()) {
                        this.onReset();
                    } else {
                        if (this.tryAttack()) {
                            return;
                        }

                        this.updateActing();
                    }
                    break;
                case 2:
                    this.updateJumpArc();
                    break;
                case 3:
                    this.checkFallTimeout();
                    break;
                case 4:
                    if (this.tryAttack()) {
                        return;
                    }
                    break;
                case 5:
                    this.checkCombatTimer();
                    break;
                case 6:
                    this.updateAttack();
                    break;
                case 7:
                default:
                    break;
                case 8:
                    this.updateDeathFall();
            }

            this.activePose.update();
            this.activeState.update();
        }
    }

    /**
     * Phase 5 wait: after 2000 ms since beginCombat, the hero starts falling into the strike run.
     */
    private void checkCombatTimer() {
        if (System.currentTimeMillis() - this.startTime > 2000L) {
            this.startFalling();
        }
    }

    /**
     * When the timer ends: land if maxTimer is over 160, else flinch once idleCount reaches 2–3,
     * else a swing with a roll under 20 of 1–100. startIdle always follows and sets phase 0.
     */
    private void updateActing() {
        // Each tick it steps (turning when blocked), takes speedLevel off the timer and strikes
        // overlapping missiles.
        this.moveAndRecheck();
        this.timer -= GameUtil.speedLevel;
        this.onPause();
        if (this.timer <= 0) {
            if (this.maxTimer > 160) {
                this.startLanding();
            } else if (this.idleCount >= GameUtil.randomBetween(2, 3)) {
                this.startFlinch();
            } else if (GameUtil.randomBetween(1, 100) < 20) {
                this.startSwing();
            }

            this.startIdle();
        }

    }

    /**
     * Same bounds as moveByDirection, but a blocked step turns through chooseDirection, so the new
     * heading can be any direction but the last.
     */
    private void moveAndRecheck() {
        switch (this.direction) {
            case 1: {
                if (this.posY - 34 - GameUtil.speedLevel < 0) {
                    this.chooseDirection();
                    return;
                }
                this.posY -= GameUtil.speedLevel;
                this.updateBoxesUp();
                break;
            }
            case 2: {
                if (this.posY + GameUtil.speedLevel > this.world.fieldBottom) {
                    this.chooseDirection();
                    return;
                }
                this.posY += GameUtil.speedLevel;
                this.updateBoxesDown();
                break;
            }
            case 3: {
                if (this.posX - GameUtil.speedLevel < 5) {
                    this.chooseDirection();
                    return;
                }
                this.posX -= GameUtil.speedLevel;
                this.updateBoxesLeft();
                break;
            }
            case 4: {
                if (this.posX + 36 + GameUtil.speedLevel > DeviceScreen.width - 5) {
                    this.chooseDirection();
                    return;
                }
                this.posX += GameUtil.speedLevel;
                this.updateBoxesRight();
            }
        }
    }

    private void updateDeathFall() {
        this.posY += 4;
        this.timer -= 4;
        if (this.timer <= 0) {
            this.finished = false;
            this.resetCycle();
        }
    }

    /**
     * jumpTicks grows 30 per tick, and Trig turns it with jumpAngle into offsets from the arc
     * origin. A wall contact clamps the position and picks the next quadrant from the current
     * angle: at the left wall, 220 degrees gives kind 4 (300-330) and 40 gives kind 1. At the
     * right wall, 270 and up gives 3, else 2; at the top, up to 270 gives 2, else 1; at
     * fieldBottom, 90 and up gives 3, else 4.
     */
    private void updateJumpArc() {
        this.jumpTicks += 30;
        this.offsetX = Trig.cosScaled(this.jumpAngle, this.jumpTicks);
        this.offsetY = Trig.sinScaled(this.jumpAngle, this.jumpTicks);
        this.posX = this.startX + this.offsetX;
        this.posY = this.startY + this.offsetY;
        byte dir;
        if (this.posX < 0) {
            this.posX = 0;

            if (this.jumpAngle >= 180) {
                dir = 4;
            } else {
                dir = 1;
            }

            this.setJumpState(dir, false);
        } else if (this.posX + this.bodyWidth > DeviceScreen.width) {
            this.posX = DeviceScreen.width - this.bodyWidth;
            if (this.jumpAngle >= 270) {
                dir = 3;
            } else {
                dir = 2;
            }
            this.setJumpState(dir, false);
        } else if (this.posY - this.bodyHeight < 0) {
            this.posY = this.bodyHeight;
            if (this.jumpAngle <= 270) {
                dir = 2;
            } else {
                dir = 1;
            }
            this.setJumpState(dir, false);
        } else if (this.posY > this.world.fieldBottom) {
            this.posY = this.world.fieldBottom;
            if (this.jumpAngle >= 90) {
                dir = 3;
            } else {
                dir = 4;
            }
            this.setJumpState(dir, false);
        }

    }
}
