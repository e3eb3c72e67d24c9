/*
 * Plays a three-column sheet animation at 150 ms per frame and changes fields on its Mouse: start
 * sets timeoutMs to 3000, rewinds the animation and notes the start time. Once more than 3000 ms
 * have passed, every update sets timeoutMs to 2000, actionPhase to 0 and currentAction to
 * idleAction. isFinished always returns false.
 */
package app.stage;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class TimedEffect2 implements Effect
{
    private FrameAnimator animator;
    private long durationMs = 3000L;
    private Mouse target;
    private long startTime;


    public TimedEffect2(Image image, Mouse character)
    {
        animator = new FrameAnimator(image, 3, 1);
        animator.setDuration(150);
        target = character;
    }


    public void reset()
    {
        animator = null;
        target = null;
    }


    public void start()
    {
        target.timeoutMs = 3000L;
        animator.reset();
        startTime = System.currentTimeMillis();
    }


    public boolean isFinished()
    {
        return false;
    }


    public void draw(Graphics g, int x, int y, int anchor)
    {
        animator.drawFrame(g, x, y, anchor);
    }


    public void update()
    {
        animator.update();

        if (System.currentTimeMillis() - startTime > durationMs)
        {
            target.timeoutMs = 2000L;
            target.actionPhase = 0;
            target.currentAction = target.idleAction;
        }
    }

}
