/*
 * Plays a short sprite for a Hero and, once timeoutMillis (2000 by default) has passed since
 * start, puts the hero back in its normal state. start must be called before update, because
 * lastTime is 0 until then and the first update would time out at once.
 */
package game.sprite;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class TimedAnimation2 implements Timed
{
    private AnimatedSprite2 animation;

    public long lastTime;

    public long timeoutMillis = 2000L;

    private Hero owner;

    public TimedAnimation2(Image image, Hero owner)
    {
        this.animation = new AnimatedSprite2(image, 3, 1);
        this.animation.setFrameDelay(150);
        this.owner = owner;
    }

    public void release()
    {
        this.animation = null;
        this.owner = null;
    }

    public void start()
    {
        this.animation.reset();
        this.lastTime = System.currentTimeMillis();
    }

    public boolean isFinished()
    {
        // Always returns false; the end is signalled instead by resetting the owner in update.
        return false;
    }

    public void paint(Graphics g, int x, int y, int anchor)
    {
        this.animation.draw(g, x, y, anchor);
    }

    public void update()
    {
        this.animation.update();

        if (System.currentTimeMillis() - this.lastTime > this.timeoutMillis)
        {
            // This reset runs on every update after the timeout, not only the first.
            this.owner.stateStep = 0;
            this.owner.activeState = this.owner.normalState;
        }
    }
}
