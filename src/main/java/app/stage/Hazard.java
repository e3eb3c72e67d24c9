/*
 * A hotspot placed at a mark that, when struck while the owner's lamp is blinking, flips from
 * frame 0 to frame 1, hides the sliding sprite with the same index and adds one to the lamp's
 * state. start arms it and sets its box; checkHit must be called with the other box each tick.
 * When the lamp's state reaches its mode, the blink stops, the train's baseY is set to the first
 * rail tile's offsetY and start(true) is called on the train.
 */
package app.stage;

import app.screen.GameScreen;
import app.screen.GameUtil;
import engineModule.DeviceScreen;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Hazard extends Hotspot
{
    private GameScreen owner;
    private Image[] frames;
    public int position;
    private int frameHeight;
    private int frameWidth;
    private int right;
    private int bottom;
    private int top;
    private int left;
    public byte index;
    public byte state; // 0 = not yet hit, 1 = hit; also the index of the frame drawn


    public Hazard(GameScreen owner, Image[] frames, byte index)
    {
        this.owner = owner;
        this.frames = frames;
        this.index = index;
        frameWidth = frames[0].getWidth();
        frameHeight = frames[0].getHeight();
    }


    /* Places x relative to position according to the state and updates the horizontal bounds */
    public void updateBounds()
    {
        // State 0 sits 11 pixels left of position and state 1 at position; e.g. position 100 gives
        // left 89, then 100, with right one frame width further on.
        if(state == 0)
            x = position - 11;
        else if (state == 1)
            x = position;

        left = x;
        right = x + frameWidth;
    }


    /**
     * Drops the owner and the frame array; after this, paint and any hit on an active hazard
     * dereference null.
     */
    public void release()
    {
        owner = null;

        if (frames != null)
        {
            for (int i = 0; i < frames.length; ++i)
            {
                frames[i] = null;
            }

            frames = null;
        }
    }


    /**
     * Edges come in left, top, right, bottom order; top and bottom are set only in start, so start
     * must run before hits count. A hazard already in state 1 never counts again, so each adds to
     * lamp.state at most once, and hits while the lamp isn't blinking are ignored.
     */
    public void checkHit(int otherLeft, int otherTop, int otherRight, int otherBottom)
    {
        if (!active)
            return;
        
        if (GameUtil.rectsIntersect(otherLeft, otherTop, otherRight, otherBottom, left, top, right, bottom))
        {
            if (owner.lamp.blinking && state == 0)
            {
                state = 1;
                updateBounds();
                owner.slidingSprites[index].visible = false;
                owner.lamp.state++;
                
                if (owner.lamp.state >= owner.lamp.mode)
                {
                    owner.lamp.stopBlink();
                    // Every lever is thrown in time: the train makes its empty reverse run.
                    owner.train.baseY = owner.railTiles[0].offsetY;
                    owner.train.start(true);
                }
              
            }
        }
    }


    /**
     * Resets the clip to the whole screen first, because draw code such as FrameAnimator leaves a
     * narrower clip set.
     */
    public void paint(Graphics g)
    {
        g.setClip(0, 0, DeviceScreen.width, DeviceScreen.height);
        g.drawImage(frames[state], x, y, GameUtil.anchorBottomLeft);
    }


    public void start(int markX, int markY)
    {
        active = true;
        position = markX;
        updateBounds();
        y = markY;
        // y is the bottom edge, so the box spans from y minus the frame height down to y.
        top = y - frameHeight;
        bottom = y;
    }

}
