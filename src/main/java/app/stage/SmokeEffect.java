/*
 * Plays the three smog frames once, at 50 ms each, centred on the point given to show. update
 * steps the animator only while visible. draw resets the clip to the full screen, draws, then
 * hides the effect once isFinished reports the loop done; show does not rewind the animator.
 */
package app.stage;

import app.screen.GameUtil;
import engineModule.DeviceScreen;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SmokeEffect{
    private Image[] frames = FrameAnimator.loadFrames("/res/smog", 3);
    private boolean visible;
    private FrameAnimator animator = new FrameAnimator(frames);
    private int x;
    private int y;

    public SmokeEffect() {
        animator.setDuration(50);
    }

    public void show(int smokeX, int smokeY)
    {
        visible = true;
        x = smokeX;
        y = smokeY;
    }

    public void draw(Graphics g)
    {
        if(visible){

            g.setClip(0, 0, DeviceScreen.width, DeviceScreen.height);
            animator.drawFrame(g, x, y, GameUtil.anchorCenter);

            if(animator.isFinished())
                visible = false;            
        }
    }

    public void update()
    {
        if(visible)
            animator.update();
    }	
}
