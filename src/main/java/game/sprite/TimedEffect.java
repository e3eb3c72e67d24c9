/*
 * A four-frame animation played on a Hero. When the animation run finishes, the hero either
 * restarts its cycle with 300 more timer or starts a dash, and is then handed back to its normal
 * state. isDone always returns false, so the end shows only through the hero's own state change.
 */
package game.sprite;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import game.GameUtil;

public class TimedEffect implements Timed {
    private AnimatedSprite2 anim;
    private Hero owner;

    public TimedEffect(Image strip, Hero owner) {
        this.anim = new AnimatedSprite2(strip, 4, 1);
        this.anim.setFrameDelay(0x1F4);
        this.owner = owner;
    }

    public void release() {
        anim = null;
        owner = null;
    }

    public void start() {
        anim.reset();
        owner.fallDelay = 2000L;
        owner.idleCount = 0;
    }

    public boolean isDone() {
        return false;
    }

    public void paint(Graphics g, int x, int y, int anchor) {
        anim.draw(g, x, y, anchor);
    }

    public void update() {
        anim.update();
        if (anim.consumeFinished()) {
            if (GameUtil.randomBetween(1, 100) > 50) {
                owner.resetCycle();
                // maxTimer follows the raised timer; for example, a timer of 120 makes both 420.
                owner.timer = owner.timer + 300;
                owner.maxTimer = owner.timer;
            } else {
                owner.startDash();
            }
            owner.fallDelay = 2000L;
            owner.activeState = owner.normalState;
            owner.stateStep = 0;
        }
    }
}
