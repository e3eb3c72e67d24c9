/*
 * While active, it draws one fixed frame centred at x, y and rises 3 pixels per update until y is
 * no longer above minY, then deactivates. start only picks the frame and a random duration of 200
 * to 500 ms; it does not set active, position or minY.
 */
package app.stage;

import app.screen.GameUtil;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class PopupEffect {
    public boolean active;
    public int y;
    private FrameAnimator animator;
    public int x;
    public int minY;
    public int maxY;

    public PopupEffect(Image[] frames)
    {
        animator = new FrameAnimator(frames);
    }

    public void draw(Graphics g)
    {
        if(!active)
            return;

        animator.drawFrame(g, x, y, GameUtil.anchorCenter);
    }

    public void update()
    {
        if(!active)
            return;

        if(y > minY)
            y -= 3;
        else
            active = false;
    }

    public void start(int frame)
    {
        animator.setFrame(frame);
        animator.setDuration(GameUtil.randomRange(200, 500));
    }

}
