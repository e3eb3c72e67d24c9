/*
 * Implements the effect contract with no behaviour: every method does nothing, and isFinished
 * always returns false, so it never ends.
 */
package app.stage;

import javax.microedition.lcdui.Graphics;

public class EmptyEffect implements Effect
{
    public EmptyEffect()
    {
    }

    public void reset()
    {
    }


    public void start()
    {
    }


    public boolean isFinished()
    {
        return false;
    }


    public void draw(Graphics g, int x, int y, int anchor)
    {
    }


    public void update()
    {
    }

}
