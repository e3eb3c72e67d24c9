/*
 * Builds ten flame animators over one sheet cut into four columns and one row, each at 100 ms per
 * frame with a random start column from 0 to 2. When visible, it draws them 16 pixels apart from x
 * 75 along the screen's bottom edge, stepping each one right after drawing it.
 */
package app.stage;

import app.screen.GameUtil;
import engineModule.DeviceScreen;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class FlameRow {
    private Image flameImage;
    private FrameAnimator[] flames;
    private int count = 10;
    public boolean visible;

    public FlameRow()
    {
        flameImage = FrameAnimator.loadImage("/res/huo");
        flames = new FrameAnimator[count];

        for(int i = 0; i < count; i++)
        {
            flames[i] = new FrameAnimator(flameImage, 4, 1);
            flames[i].setDuration(100);
            flames[i].setFrame(GameUtil.randomRange(0, 2));
        }
    }

    public void draw(Graphics g)
    {
        if(visible){
            for(int i = 0; i < count; i++)
            {
                flames[i].drawFrame(g, 75 + i*16, DeviceScreen.height-3, GameUtil.anchorBottomCenter);
                flames[i].update();
            }
        }
    }
}
