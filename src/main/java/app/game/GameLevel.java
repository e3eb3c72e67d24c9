/*
 * Scripts one pass of a convoy, a head Vehicle and two Rider cars, across the screen. start()
 * places it just past the right edge, and each update() moves the shared x left while every part
 * copies x plus its own offset in tick(). Forward runs go through phase 1 (drive in and brake), 2
 * (wait, then open doors and release riders), 3 (wait, then close doors) and 4 (drive off), ending
 * in finish(); reverse runs just drive off. layout() refreshes the collision boxes after each
 * move.
 */
package app.game;

import app.screen.GameScreen;
import app.screen.GameUtil;
import app.stage.FrameAnimator;
import app.stage.Hotspot;
import app.stage.Mouse;
import engineModule.DeviceScreen;

import javax.microedition.lcdui.Graphics;

public class GameLevel extends Scene {
    private GameScreen screen;
    public Vehicle boat;
    public Rider leftLane;
    public Rider rightLane;
    public boolean reversing;
    private byte brakeTicks;
    /**
     * Braking begins once x is at or below this, 100 px right of minX.
     */
    private int stopX;
    private long lastWakeTime;
    private boolean pendingStart;

    /**
     * actors lists the head, both cars and both door sprites so reset() and finish() can switch
     * all five together.
     */
    public GameLevel(GameScreen screen, Mouse[] mice, CarImages carImages) {
        this.screen = screen;
        this.boat = new Vehicle(carImages, this);
        this.leftLane = new Rider(screen, carImages, this, mice);
        this.rightLane = new Rider(screen, carImages, this, mice);
        this.topY = this.boat.height;
        this.effects = new EffectSprite[3];
        this.images = FrameAnimator.loadFrames("/res/cheyan", 3);

        for (byte i = 0; i < this.effects.length; ++i) {
            this.effects[i] = new EffectSprite(this.images, -1);
        }

        this.level = 1;
        this.actors = new Hotspot[5];
        this.actors[0] = this.boat;
        this.actors[1] = this.leftLane;
        this.actors[2] = this.rightLane;
        this.actors[3] = this.leftLane.icon;
        this.actors[4] = this.rightLane.icon;
        this.images = carImages.getSmokeFrames();
        this.effects = new EffectSprite[3];

        for (byte i = 0; i < this.effects.length; ++i) {
            this.effects[i] = new EffectSprite(this.images, -1);
        }

    }

    /**
     * Hides every actor and effect and stops update(); phase is left for start() to set again.
     */
    public void reset() {
        this.running = false;
        this.moving = false;

        for (int i = 0; i < this.actors.length; ++i) {
            this.actors[i].active = false;
        }

        for (int i = 0; i < this.effects.length; ++i) {
            this.effects[i].deactivate();
        }

    }

    public void dispose() {
        if (this.effects != null) {
            for (int i = 0; i < this.effects.length; ++i) {
                this.effects[i] = null;
            }

            this.effects = null;
        }

        if (this.actors != null) {
            for (int i = 0; i < this.actors.length; ++i) {
                this.actors[i] = null;
            }

            this.actors = null;
        }

        this.rightLane.dispose();
        this.rightLane = null;
        this.leftLane.dispose();
        this.leftLane = null;
        this.boat.dispose();
        this.boat = null;
        this.screen = null;
    }

    /**
     * Box A covers the convoy from x to x + totalWidth and from baseY - laneHeight + 5 down to
     * baseY; the last two values are far edges, not sizes. Box B is the strip speed px wide just
     * left of x that the convoy enters next, e.g. x = 100, speed = 3 gives 97 to 100.
     */
    public void layout() {
        this.boxAx = this.x;
        this.boxAy = this.baseY - this.laneHeight + 5;
        this.boxAw = this.x + this.totalWidth;
        this.boxAh = this.baseY;
        this.boxBx = this.x - this.speed;
        this.boxBy = this.baseY - this.laneHeight + 5;
        this.boxBw = this.x;
        this.boxBh = this.baseY;
    }

    public void paint(Graphics g) {
        for (byte i = 0; i < this.effects.length; ++i) {
            this.effects[i].paint(g);
        }

    }

    public void advance() {
        this.x += this.speed;
    }

    /**
     * minX centres the stopped convoy: a 240 px screen and a 200 px convoy give minX = 20 and
     * stopX = 120.
     */
    public void start(boolean backward) {
        this.reversing = backward;
        this.totalWidth = this.boat.width + this.leftLane.imageWidth + this.rightLane.imageWidth;
        this.laneHeight = 34;
        this.speed = 3;
        this.minX = Math.abs(DeviceScreen.width - (this.boat.width + this.leftLane.imageWidth + this.rightLane.imageWidth)) >> 1;
        this.stopX = this.minX + 100;
        this.layout();
        this.phase = 1;
        this.running = true;
        this.moving = true;

        byte i;
        for (i = 0; i < this.actors.length; ++i) {
            this.actors[i].active = true;
        }

        // enter from just past the right edge of the screen
        this.x = DeviceScreen.width + 20;
        this.boat.enter(0);
        this.leftLane.enterLane(this.boat.width);
        // The right car sits one car-width after the left car. Both cars use the same
        // carImages body image.
        this.rightLane.enterLane(this.boat.width + this.rightLane.imageWidth);
        // Only forward runs board riders, as only they reach the door phases.
        if (!backward) {
            this.leftLane.boardRider();
            this.rightLane.boardRider();
        }

    }

    public void update() {
        if (this.running) {
            byte i;
            if (!this.reversing) {
                if (this.moving) {
                    this.boat.tick();
                    this.leftLane.tick();
                    this.rightLane.tick();
                    // x can pass minX by up to speed - 1; the next tick's else branch clamps it,
                    // e.g. minX = 20, x = 21, speed 3 gives 18, then 20.
                    if (this.x > this.minX) {
                        // slow down gradually once close to the stop position
                        if (this.phase == 1 && this.x <= this.stopX) {
                            // Speed drops by one per 13 counted ticks, never below 1; braking is
                            // limited to phase 1, so phase 4 drives off at speed 3.
                            if (this.brakeTicks >= 13) {
                                if (this.speed > 1) {
                                    --this.speed;
                                }

                                this.brakeTicks = 0;
                            }

                            ++this.brakeTicks;
                        }

                        this.x -= this.speed;
                        if (this.speed > 1) {
                            this.spawnSmallWake();
                        } else {
                            this.spawnLargeWake();
                        }
                    } else {
                        this.x = this.minX;
                    }

                    this.layout();
                }

                // Needs the exact value the clamp provides; in phase 4 minX has become -360, so
                // reaching it ends the run.
                if (this.x == this.minX) {
                    if (this.phase == 1) {
                        this.beginWait();
                    } else if (this.phase == 4) {
                        this.finish();
                    }
                }

                if (this.phase == 2) {
                    this.finishWaitA();
                } else if (this.phase == 3) {
                    this.finishWaitB();
                }

                for (i = 0; i < this.effects.length; ++i) {
                    this.effects[i].animate();
                }

            } else {
                // Reverse runs keep their start speed, never stop and end once x is -360 or less.
                this.boat.tick();
                this.leftLane.tick();
                this.rightLane.tick();
                if (this.x > -360) {
                    this.x -= this.speed;
                    this.spawnSmallWake();

                    for (i = 0; i < this.effects.length; ++i) {
                        this.effects[i].animate();
                    }

                    this.layout();
                } else {
                    this.finish();
                }
            }
        }
    }

    /**
     * Shows the next ring slot at most every 500 ms, 16 px into the head and 9 px below its top;
     * with three slots the fourth spawn reuses the first even if it is still playing.
     */
    private void spawnSmallWake() {
        if (System.currentTimeMillis() - this.lastWakeTime > 500L) {
            this.lastWakeTime = System.currentTimeMillis();
            this.effects[this.frameIndex].show(this.x + 16, this.baseY - this.boat.height + 9, 100, (byte) 1);
            ++this.frameIndex;
            if (this.frameIndex >= this.effects.length) {
                this.frameIndex = 0;
            }
        }

    }

    /**
     * As spawnSmallWake, but every 200 ms with a 200 ms frame time and the faster mode 2 drift.
     */
    private void spawnLargeWake() {
        if (System.currentTimeMillis() - this.lastWakeTime > 200L) {
            this.lastWakeTime = System.currentTimeMillis();
            this.effects[this.frameIndex].show(this.x + 16, this.baseY - this.boat.height + 9, 200, (byte) 2);
            ++this.frameIndex;
            if (this.frameIndex >= this.effects.length) {
                this.frameIndex = 0;
            }
        }

    }

    /**
     * With moving false the parts are not ticked, so they hold still through both waits.
     */
    private void beginWait() {
        this.moving = false;
        this.waitStart = System.currentTimeMillis();
        this.phase = 2;
    }

    /**
     * After 2 s, opens both doors, restarts the timer, and makes each car still marked boarding
     * release its rider with startFlee(); clearing riding stops placeRider() pinning riders to the
     * cars.
     */
    private void finishWaitA() {
        if (this.waitStart + 2000L < System.currentTimeMillis()) {
            this.leftLane.openDoor();
            this.rightLane.openDoor();
            this.waitStart = System.currentTimeMillis();
            if (this.leftLane.boarding) {
                this.leftLane.rider.startFlee();
            }

            if (this.rightLane.boarding) {
                this.rightLane.rider.startFlee();
            }

            this.leftLane.riding = false;
            this.rightLane.riding = false;
            this.phase = 3;
        }

    }

    /**
     * After another 2 s, moving minX to -360 lets update()'s driving code take the convoy off the
     * left edge.
     */
    private void finishWaitB() {
        if (this.waitStart + 2000L < System.currentTimeMillis()) {
            this.moving = true;
            this.minX = -360;
            this.leftLane.closeDoor();
            this.rightLane.closeDoor();
            this.speed = 3;
            this.phase = 4;
        }

    }

    private void finish() {
        this.phase = 0;
        this.running = false;
        this.moving = false;

        for (byte i = 0; i < this.actors.length; ++i) {
            this.actors[i].active = false;
        }

        GameUtil.trainRunActive = false;
    }
}
