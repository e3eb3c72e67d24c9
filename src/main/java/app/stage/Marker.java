/*
 * Wraps an image-array animator at 50 ms per frame: show rewinds and places it, update steps it,
 * and draw centres the current frame on the point.
 */
package app.stage;

import app.screen.GameUtil;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/* Plays its frames once at a given point, then hides. */
public class Marker
{
    public boolean visible;
    private FrameAnimator animator;
    private int y;
    private int x;


    public Marker(Image[] frames)
    {
        this.animator = new FrameAnimator(frames);
        this.animator.setDuration(50);
    }


    /* Draws the marker.*/
    public void draw(Graphics g)
    {
        if (visible)
        {
            animator.drawFrame(g, x, y, GameUtil.anchorCenter);
        }
    }


    public void show(int targetX, int targetY)
    {
        this.visible = true;
        this.animator.reset();
        this.x = targetX;
        this.y = targetY;
    }


    public void update()
    {
        if (visible)
        {
            animator.update();

            // isFinished clears its flag when read, so this should stay its only reader each tick,
            // or the end of the loop can be missed.
            if (animator.isFinished())
                visible = false;
        }
    }

}
