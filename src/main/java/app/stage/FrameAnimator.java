/*
 * Plays frame animations from either a sprite sheet cut into a grid or an array of separate
 * images, and offers static helpers that load PNG frames and draw images through a Sprite
 * transform. A caller sets a duration, optionally a start frame or row, calls reset, then calls
 * update and drawFrame each tick. update steps the frame once the duration has passed and, for
 * sheets, recomputes the source offsets that drawFrame uses. isFinished reports one completed loop
 * and clears the flag when read.
 */
package app.stage;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class FrameAnimator
{
    /**
     * Time of the last frame step in milliseconds; the next step happens only after more than
     * frameDuration has passed since it.
     */
    private long timestamp;
    private int frameDuration;
    /**
     * True when built from an image array; selects the branch taken in update and in the draw
     * methods.
     */
    private boolean usesFrames;
    private int frameWidth;
    private Image sheet;
    private int frameHeight;
    /**
     * Source offset of the shown cell inside the sheet, set by updateIndexed and overwritten by
     * drawAnchored; drawFrame subtracts it so only that cell falls inside the clip.
     */
    private int offsetX;
    private int offsetY;
    /**
     * Sheet row; updateIndexed wraps it to 0 at indexCount but never increases it, so only
     * setIndex chooses the row.
     */
    private int frameIndex;
    /**
     * Current column or array index, stepped by update and wrapped to 0 at frameCount.
     */
    private int frame;
    private int indexCount;
    /**
     * Number of columns, or of images for the array form; indexCount holds the number of rows.
     */
    private int frameCount;
    private Image[] frames;
    private boolean restartPending;
    private boolean finished;


    /**
     * Cell size is the sheet size divided by the grid counts with integer division, e.g. a 64 by
     * 16 sheet with 4 by 1 gives 16 by 16 cells; a count of zero throws ArithmeticException.
     */
    public FrameAnimator(Image image, int countX, int countY)
    {
        sheet = image;
        frameCount = countX;
        indexCount = countY;
        frameWidth = image.getWidth() / countX;
        frameHeight = image.getHeight() / countY;
        usesFrames = false;
    }


    /**
     * frameWidth and frameHeight stay 0 here, because the array branch draws each image whole.
     */
    public FrameAnimator(Image[] images)
    {
        frames = images;
        frameCount = frames.length;
        usesFrames = true;
    }


    /**
     * Returns true once per completed loop: reading clears the flag, so a second call before the
     * next wrap returns false.
     */
    public boolean isFinished()
    {
        if (finished)
        {
            finished = false;
            return true;
        }

        return false;
    }


    public int getFrame()
    {
        return frame;
    }


    public int getIndex()
    {
        return frameIndex;
    }


    /**
     * Loads baseName plus i plus .png for i from startIndex to startIndex+count-1 into slots 0 to
     * count-1; e.g. ("/res/a", 2, 3) loads a2, a3 and a4. A file that fails to load leaves null in
     * its slot.
     */
    public static Image[] loadFrameRange(String baseName, int startIndex, int count)
    {
        Image[] images = new Image[count];

        for (int i = startIndex; i < startIndex + count; ++i)
        {
            StringBuffer sb = new StringBuffer();
            sb.append(baseName);
            sb.append(i);
            images[i - startIndex] = loadImage(sb.toString());
        }

        return images;
    }


    /**
     * Same as loadFrameRange with startIndex 0.
     */
    public static Image[] loadFrames(String baseName, int count)
    {
        Image[] images = new Image[count];

        for (int i = 0; i < count; ++i)
        {
            StringBuffer sb = new StringBuffer();
            sb.append(baseName);
            sb.append(i);
            images[i] = loadImage(sb.toString());
        }

        return images;
    }


    /**
     * Appends .png and loads the resource; any exception prints a message and yields null instead
     * of propagating.
     */
    public static Image loadImage(String name)
    {
        Image image;

        try
        {
            StringBuffer sb = new StringBuffer();
            sb.append(name);
            sb.append(".png");
            image = Image.createImage(sb.toString());
        }
        catch (Exception e)
        {
            System.out.println("loadImage error");
            image = null;
        }

        return image;
    }


    /**
     * Draws a chosen cell instead of the animated one. For image arrays, col picks the image and
     * row is ignored. For sheets, it clips to the cell's box at the anchor point and draws the
     * whole sheet shifted by the cell offset with top-left anchor 20, so only that cell shows. It
     * also overwrites offsetX and offsetY, which drawFrame reuses until the next frame step.
     * Anchors other than the seven listed draw nothing.
     */
    public void drawAnchored(Graphics g, int x, int y, int anchor, int col, int row)
    {
        Image drawImage;

        if (usesFrames)
        {
            drawImage = this.frames[col];
            g.drawImage(drawImage, x, y, anchor);
        }
        else
        {
            drawImage = this.sheet;
            offsetX = col * this.frameWidth;
            offsetY = row * this.frameHeight;
            
            switch (anchor)
            {
                case 3: //center
                    g.setClip(x - (frameWidth >> 1), y - (frameHeight >> 1), frameWidth, frameHeight);
                    // Example: 16 by 16 cells, col 2, row 0, at (100, 50): the clip is (92, 42,
                    // 16, 16) and the sheet goes to (92-32, 42) = (60, 42), which puts column 2
                    // under the clip.
                    g.drawImage(drawImage, x - (this.frameWidth >> 1) - this.offsetX, y - (this.frameHeight >> 1) - this.offsetY, 20);
                    // The clip stays set after drawing, so later drawing on g is limited to this
                    // cell unless the clip is reset.
                    break;

                case 17: //top center
                    g.setClip(x - (frameWidth >> 1), y, frameWidth, frameHeight);
                    g.drawImage(drawImage, x - (this.frameWidth >> 1) - this.offsetX, y - this.offsetY, 20);
                    break;

                case 20: //top left
                    g.setClip(x, y, frameWidth, frameHeight);
                    g.drawImage(drawImage, x - this.offsetX, y - this.offsetY, 20);
                    break;

                case 24: //top right
                    g.setClip(x - frameWidth, y, this.frameWidth, frameHeight);
                    g.drawImage(drawImage, x - this.frameWidth - this.offsetX, y - this.offsetY, 20);
                    break;

                case 33: //center bottom
                    g.setClip(x - (frameWidth >> 1), y - frameHeight, this.frameWidth, frameHeight);
                    g.drawImage(drawImage, x - (this.frameWidth >> 1) - this.offsetX, y - this.frameHeight - this.offsetY, 20);
                    break;

                case 36: //left bottom
                    g.setClip(x, y - frameHeight, this.frameWidth, frameHeight);
                    g.drawImage(drawImage, x - this.offsetX, y - this.frameHeight - this.offsetY, 20);
                    break;

                case 40: //right bottom
                    g.setClip(x - frameWidth, y - frameHeight, this.frameWidth, this.frameHeight);
                    g.drawImage(drawImage, x - this.frameWidth - this.offsetX, y - this.frameHeight - this.offsetY, 20);
                    break;
            }
        }
    }


    /* Draws the current frame at a position respective to the innate anchor. */
    public void drawFrame(Graphics g, int x, int y, int anchor)
    {
        Image drawImage;

        // Array images are drawn whole, with the caller's anchor passed straight to Graphics.
        if (usesFrames)
        {
            drawImage = this.frames[this.frame];
            g.drawImage(drawImage, x, y, anchor);
        }
        else
        {
            // The cell drawn follows offsetX and offsetY, which change only in updateIndexed or
            // drawAnchored; setFrame and reset do not move them, so the old cell shows until the
            // next step.
            drawImage = this.sheet;

            switch (anchor)
            {
                case 3: // center on x,y
                    g.setClip(x - (frameWidth >> 1), y - (frameHeight >> 1), this.frameWidth, this.frameHeight); 
                    g.drawImage(drawImage, x - (this.frameWidth >> 1) - this.offsetX, y - (this.frameHeight >> 1) - this.offsetY, 20);
                    break;

                case 17:
                    g.setClip(x - (frameWidth >> 1), y, this.frameWidth, this.frameHeight); 
                    g.drawImage(drawImage, x - (this.frameWidth >> 1) - this.offsetX, y - this.offsetY, 20);
                    break;

                case 20: // draw upperleft corner on x,y
                    g.setClip(x, y, this.frameWidth, this.frameHeight); 
                    g.drawImage(drawImage, x - this.offsetX, y - this.offsetY, 20);
                    break;

                case 24:
                    g.setClip(x - this.frameWidth, y, this.frameWidth, this.frameHeight); 
                    g.drawImage(drawImage, x - this.frameWidth - this.offsetX, y - this.offsetY, 20);
                    break;

                case 33:
                    g.setClip(x - (this.frameWidth >> 1), y - this.frameHeight, this.frameWidth, this.frameHeight); 
                    g.drawImage(drawImage, x - (this.frameWidth >> 1) - this.offsetX, y - this.frameHeight - this.offsetY, 20);
                    break;

                case 36:
                    g.setClip(x, y - this.frameHeight, this.frameWidth, this.frameHeight); 
                    g.drawImage(drawImage, x - this.offsetX, y - this.frameHeight - this.offsetY, 20);
                    break;

                case 40: //draw lower right corner on x,y
                    g.setClip(x - this.frameWidth, y - this.frameHeight, this.frameWidth, this.frameHeight); 
                    g.drawImage(drawImage, x - this.frameWidth - this.offsetX, y - this.frameHeight - this.offsetY, 20);
                    break;
            }
        }
    }


    /* Draws the image as a sprite.*/
    public static void drawTransformed(Graphics g, Image image, int x, int y, int anchor, int transform)
    {
        // A new Sprite is made on each call. With its reference pixel at the top-left, the offsets
        // here are worked out for the mirror transform 2, which flips the image to the left of its
        // position; e.g. case 20 places the sprite at x plus width, so the mirrored image spans x
        // to x plus width. Only cases 3, 6 and 36 set a clip, and unlisted anchors draw nothing.
        Sprite sprite = new Sprite(image);

        switch (anchor)
        {
            case 3:
                sprite.setPosition(x + (image.getWidth() >> 1), y - (image.getHeight() >> 1));
                sprite.setTransform(transform);
                g.setClip(x - (image.getWidth() >> 1), y - (image.getHeight() >> 1), image.getWidth(), image.getHeight());
                sprite.paint(g);
                break;

            case 6:
                sprite.setPosition(x + image.getWidth(), y - (image.getHeight() >> 1));
                sprite.setTransform(transform);
                g.setClip(x, y - (image.getHeight() >> 1), image.getWidth(), image.getHeight());
                sprite.paint(g);
                break;

            case 20:
                sprite.setPosition(x + image.getWidth(), y);
                sprite.setTransform(transform);
                sprite.paint(g);
                break;

            case 24:
                sprite.setPosition(x, y);
                sprite.setTransform(transform);
                sprite.paint(g);
                break;

            case 36:
                sprite.setPosition(x + image.getWidth(), y - image.getHeight());
                sprite.setTransform(transform);
                g.setClip(x, y - image.getHeight(), image.getWidth(), image.getHeight());
                sprite.paint(g);
                break;
        }
    }


    public static void drawCentered(Graphics g, Image image, int x, int y, int anchor)
    {
        // Always applies transform 2, the horizontal mirror, so each case positions the sprite one
        // image width (or half a width) to the right, making the mirrored image land in the box
        // the anchor names.
        Sprite sprite = new Sprite(image);

        switch (anchor)
        {
            case 3: // center on x,y
                sprite.setPosition(x + (image.getWidth() >> 1), y - (image.getHeight() >> 1));
                sprite.setTransform(2);
                sprite.paint(g);
                break;

            case 6:
                sprite.setPosition(x + image.getWidth(), y - (image.getHeight() >> 1));
                sprite.setTransform(2);
                sprite.paint(g);
                break;

            case 17:
                sprite.setPosition(x + (image.getWidth() >> 1), y);
                sprite.setTransform(2);
                sprite.paint(g);
                break;

            case 20:
                sprite.setPosition(x + image.getWidth(), y);
                sprite.setTransform(2);
                sprite.paint(g);
                break;

            case 24:
                sprite.setPosition(x, y);
                sprite.setTransform(2);
                sprite.paint(g);
                break;

            case 33:
            	sprite.setPosition(x + (image.getWidth() >> 1), y - image.getHeight());
                sprite.setTransform(2);
                sprite.paint(g);
                break;

            case 36:
                sprite.setPosition(x + image.getWidth(), y - image.getHeight());
                sprite.setTransform(2);
                sprite.paint(g);
                break;
        }
    }


    public static void drawAtRefPixel(Graphics g, Image image, int x, int y, int transform)
    {
        Sprite sprite = new Sprite(image);
        sprite.setPosition(x, y);
        // This overrides the setPosition just before it: the default reference pixel is the
        // top-left, so the sprite moves to (x+w, y+h). The transform then turns about that point;
        // for example, the 180-degree rotation 3 makes the image cover x to x+w and y to y+h.
        sprite.setRefPixelPosition(x + image.getWidth(), y + image.getHeight());
        sprite.setTransform(transform);
        sprite.paint(g);
    }


    /* Does nothing. */
    public void drawEmpty(Graphics g, Image image, int col, int row, int width, int height)
    {
    }


    /**
     * Rewinds to frame 0 and restarts the timer so the next step comes a full duration later;
     * finished, the row and the sheet offsets stay as they are.
     */
    public void reset()
    {
        frame = 0;
        timestamp = System.currentTimeMillis();
    }


    /* Advances the animation state by one logical step. */
    public void update()
    {
        if (restartPending)
        {
            timestamp = System.currentTimeMillis();
            restartPending = false;
        }

        // Image arrays only step the frame; sheets also refresh the source offsets.
        if (usesFrames)
            updateTimed();
        else
            updateIndexed();
    }


    /* This method advances the frame index by time. */
    private void updateTimed()
    {
        // Strictly more than the duration must pass: with duration 50 and timestamp 1000, the step
        // happens at the first update after 1050. At most one frame is stepped per call however
        // long the gap, and the timer restarts from now, so late updates slow the animation rather
        // than skip frames.
        if (timestamp + frameDuration < System.currentTimeMillis())
        {
            frame++;

            // Stepping past the last frame wraps to 0 and flags one finished loop for isFinished.
            if (frame >= frameCount)
            {
                frame = 0;
                finished = true;
            }

            timestamp = System.currentTimeMillis();
        }
    }


    /* This method advances the sheet frame by time
     * and updates the source offsets into the sheet. */
    private void updateIndexed()
    {
        if (timestamp + frameDuration < System.currentTimeMillis())
        {
            frame++;

            if (frame >= frameCount)
            {
                frame = 0;
                finished = true;
            }

            // A setIndex value at or above indexCount falls back to row 0 on the next step.
            if (frameIndex >= indexCount)
                frameIndex = 0;

            // Offsets follow the frame after stepping; e.g. with 16-pixel cells and frameCount 4,
            // frame 3 wraps to 0 and offsetX becomes 0, while frame 1 becoming 2 gives offsetX 32.
            offsetX = frame * frameWidth;
            offsetY = frameIndex * frameHeight;
            timestamp = System.currentTimeMillis();
        }
    }


    /**
     * Milliseconds per frame. It defaults to 0, which steps a frame on any update where the clock
     * has moved past the last step.
     */
    public void setDuration(int value)
    {
        frameDuration = value;
    }


    /**
     * Not range-checked; for sheets the first step after it shows frame value+1, e.g. setFrame(2)
     * then a step draws column 3.
     */
    public void setFrame(int value)
    {
        frame = value;
    }

    public void setIndex(int value)
    {
    	this.frameIndex = value;
    }
}
