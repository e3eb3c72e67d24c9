/*
 * Flies an object to a grid slot and then holds it there. launch starts state 1: each tick moves x
 * and y toward the target by speed along the Trig angle, snapping each axis once it is within
 * speed. On arrival it switches to state 2, raises the target grid's speed once and refreshes
 * every grid's spikes; in state 2 it tracks that grid's baseY and plays two spring popups. State 3
 * drifts up with a sideways shake until it passes the top, then reset() returns it to state 0.
 */
package game.sprite;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import app.util.Trig;
import game.GameScreen;
import game.GameUtil;

public class Missile2 implements Updatable {

    private FrameAnimation pose;
    private byte shakeCounter;
    private int shakeDirection;
    public int targetX;
    public int targetY;
    private GameScreen world;
    public PopupEffect frameFront;
    public PopupEffect frameBack;
    private Image explodeImage;
    private Image flyImage;
    private Image[] frames;
    public int targetIndex;
    public byte type;
    private boolean active;
    private boolean visible;
    private int offsetY;
    private int angle;
    private byte speed;
    public byte state;
    public int x;
    public int y;

    public Missile2(byte type, Image flyImage, Image[] poseFrames, Image explodeImage, GameScreen world,
            Image[] springFrames) {

        speed = 2;
        shakeDirection = 2;
        offsetY = 30;
        this.type = type;
        this.flyImage = flyImage;
        this.explodeImage = explodeImage;
        this.world = world;

        pose = new FrameAnimation(poseFrames);

        // frames holds springFrames in reverse order, so frameBack plays the spring sequence
        // backwards.
        frames = new Image[springFrames.length];

        for (int i = 0; i < frames.length; i++) {
            frames[i] = springFrames[springFrames.length - 1 - i];
        }

        frameFront = new PopupEffect(springFrames);
        frameBack = new PopupEffect(frames);
    }

    public void reset() {
        active = false;
        visible = false;
        state = 0;
        targetIndex = 6;
    }

    public void release() {
        frameFront = null;
        frameBack = null;

        // free frames array
        if (frames != null) {
            for (int i = 0; i < frames.length; i++) {
                frames[i] = null;
            }
            frames = null;
        }

        pose = null;

        flyImage = null;
        explodeImage = null;
        world = null;
    }

    public void draw(Graphics graphics) {
        if (!visible)
            return;

        if (state == 1) {
            // draw rope lines
            graphics.setColor(0);
            // Two rope lines run from 7 px beyond each side of the pose to the object, one to 13
            // px above its anchor and one to the anchor.
            graphics.drawLine(pose.left - 7, pose.y, x, y - 13);
            graphics.drawLine(pose.right + 7, pose.y, x, y);

            graphics.drawImage(flyImage, x, y, GameUtil.anchorBottomCenter);

            pose.render(graphics);
        } else if (state == 2) {
            graphics.drawImage(flyImage, x, y, GameUtil.anchorBottomCenter);

            frameFront.render(graphics);
            frameBack.render(graphics);
        } else if (state == 3) {
            graphics.drawImage(explodeImage, x, y, GameUtil.anchorBottomCenter);
        }
    }

    public void launch(int idx, int startX, int startY, int targetX, int targetY) {
        active = true;
        visible = true;
        state = 1;
        targetIndex = idx;
        x = startX;
        y = startY;
        this.targetX = targetX;
        this.targetY = targetY;

        pose.reset();

        // initialize rope endpoints
        pose.x = startX;
        pose.y = startY - offsetY;

        pose.left = startX;
        pose.right = startX;

        // The stored angle is a launch value only; update() recomputes the angle from the current
        // position each tick.
        angle = Trig.angleBetween(targetX, targetY, startX, startY);
    }

    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public void update() {
        if (!active)
            return;

        if (state == 1) {

            int currentAngle = Trig.angleBetween(targetX, targetY, x, y);

            // Snapping ends the flight exactly: with speed 2, x at 101 and targetX at 100, the gap
            // of 1 is not over 2, so x becomes 100 and the arrival test can pass.
            if (Math.abs(targetX - x) > speed) {
                x -= Trig.cosScaled(currentAngle, speed);
            } else {
                x = targetX;
            }

            if (Math.abs(targetY - y) > speed) {
                y -= Trig.sinScaled(currentAngle, speed);
            } else {
                y = targetY;
            }

            // Arrival happens once, because state leaves 1, so the grid's speed rises by exactly
            // one per launch.
            if (x == targetX && y == targetY) {

                pose.animating = false;
                state = 2;

                world.grids[targetIndex].speed++;

                for (byte i = 0; i < world.grids.length; i++) {
                    world.grids[i].updateOwnedSpikes();
                }
            }

            // update rope anchor
            pose.x = x;
            pose.y = y - offsetY;

            pose.advance();

        } else if (state == 2) {

            y = world.grids[targetIndex].baseY - 3;
            frameFront.update();
            frameBack.update();

        } else if (state == 3) {

            // The sideways direction flips every 15 ticks, so x sways 30 px each way at 2 px per
            // tick while y rises 1 px per tick.
            shakeCounter++;
            if (shakeCounter == 15) {
                shakeCounter = 0;
                shakeDirection *= -1;
            }

            x += shakeDirection;
            y -= 1;

            if (y < 0) {
                reset();
            }
        }
    }
}
