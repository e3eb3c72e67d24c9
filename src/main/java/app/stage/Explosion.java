/*
 * Steps an explosion through up to three frames, with the last frame index picked at random (0 to
 * 2) in the constructor. Drawing clips to a 147 by 20 strip at the panel's panelX and baseY, then
 * draws the current frame centred on x, y.
 */
package app.stage;

import app.screen.GameUtil;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/* Short frame sequence clipped to the panel; it stops running once y
reaches the panel's surface.*/
public class Explosion
{
    private Image[] frames;
    public int y;
    private int frameIndex; //0~2
    private boolean running;
    private boolean advancing;
    private int maxFrame; //0 or 1 or 2
    public int x;
    private BloodPanel panel;
    private int frameTimer; //0~5
    /**
     * Ticks per frame step: frameTimer counts up to 5 and steps on the next call, so each frame
     * lasts six update calls.
     */
    private int frameDelay = 5;


    /**
     * startY is used directly as the starting y.
     */
    public Explosion(BloodPanel panel, Image[] frames, int x, int startY)
    {
        this.panel = panel;
        this.frames = frames;
        this.x = x;
        this.y = startY;
        running = true;
        advancing = true;
        maxFrame = GameUtil.randomRange(0, 2);
    }


    public void draw(Graphics g)
    {
        g.setClip(panel.panelX, panel.baseY, 147, 20);
        g.drawImage(frames[frameIndex], x, y, GameUtil.anchorCenter);
    }


    public void update()
    {
        if (running)
        {
         
            // The frame still advances on the update that clears running; later updates do
            // nothing.
            if (y <= panel.surfaceY)
            {
                running = false;
            }

            advanceFrame();
        }
    }


    private void advanceFrame()
    {
        if (advancing)
        {
            if (frameTimer < frameDelay)
            {
                frameTimer++;
            }
            else
            {
                frameTimer = 0;

                // Once frameIndex reaches maxFrame, advancing turns off and that frame holds; with
                // maxFrame 0 the first frame just stays.
                if (frameIndex < maxFrame)
                    frameIndex++;
                else
                    advancing = false;
            }
        }
    }

}
