/*
 * Plays a frame animation from either one sprite sheet cut into equal grid cells or an array of
 * separate images. The constructor picks the mode and usesFrameArray records it. update() moves to
 * the next frame once more than frameDelay milliseconds have passed; at the end of the cycle it
 * wraps to 0 and raises a finished flag that consumeFinished() reports once. draw() then paints
 * the current frame. In sheet mode a frame is shown by clipping to a rectangle the size of one
 * cell and drawing the whole sheet shifted so that the wanted cell falls inside it. Static helpers
 * load PNG frames and paint images through a temporary MIDP Sprite with a transform.
 */
package game.sprite;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class AnimatedSprite2 {
    private Image sheet;
    private Image[] frames;
    /**
     * columnCount is the number of frames in one cycle: the sheet's column count in sheet mode, or
     * the array length in array mode.
     */
    private int columnCount, rowCount, frameWidth, frameHeight, currentFrame;
    /**
     * offsetX and offsetY give the pixel position of the current cell inside the sheet.
     * advanceRows and drawCell write them, and draw reads them.
     */
    private int offsetX, offsetY, row, frameDelay;
    /**
     * finished is set when the frame index wraps. Only consumeFinished clears it; reset does not.
     */
    private boolean running, finished, usesFrameArray;
    private long lastFrameTime;

    /**
     * Cell size comes from integer division. Example: a 120×30 sheet with 3 columns and 1 row
     * gives 40×30 cells.
     */
    public AnimatedSprite2(Image sheet, int columns, int rows) {
        this.sheet = sheet;
        columnCount = columns;
        rowCount = rows;
        frameWidth = sheet.getWidth() / columns;
        frameHeight = sheet.getHeight() / rows;
        usesFrameArray = false;
    }

    /**
     * In array mode frameWidth and frameHeight stay 0, because each image is drawn with its own
     * anchor.
     */
    public AnimatedSprite2(Image[] frameArray) {
        frames = frameArray;
        columnCount = frames.length;
        usesFrameArray = true;
    }

    /**
     * This is a one-shot read. The first call after a wrap returns true and clears the flag, so a
     * second caller polling the same instance misses the event.
     */
    public boolean consumeFinished() {
        if (finished) {
            finished = false;
            return true;
        }
        return false;
    }

    public int getCurrentFrame() {
        return currentFrame;
    }

    public int getRow() {
        return row;
    }

    /**
     * The array has length last. When first is 0 the loop runs one fewer time. Example: ("a", 0,
     * 3) loads a0 and a1 into slots 0 and 1 and leaves slot 2 null. Example: ("a", 2, 3) loads a2,
     * a3 and a4.
     */
    public static Image[] loadRange(String prefix, int first, int last) {
        Image[] result = new Image[last];
        if (first == 0)
            last--;
        for (int i = first; i < first + last; i++) {
            result[i - first] = loadImage(prefix + i);
        }
        return result;
    }

    /**
     * Loads prefix0 through prefix(count-1). A frame that fails to load leaves a null entry.
     */
    public static Image[] loadFrames(String prefix, int count) {
        Image[] result = new Image[count];
        for (int i = 0; i < count; i++) {
            result[i] = loadImage(prefix + i);
        }
        return result;
    }

    /**
     * ".png" is appended to the path. Any exception is swallowed after a console message and null
     * is returned, so callers must handle a missing image.
     */
    public static Image loadImage(String path) {
        Image image = null;
        try {
            image = Image.createImage(path + ".png");
        } catch (Exception e) {
            System.out.println("loadImage error");
        }
        return image;
    }

    /**
     * Draws an explicit cell instead of the animated one. In array mode only col is used. In sheet
     * mode the offset fields are overwritten, so a later draw() shows this cell until advanceRows
     * recomputes the offsets. Anchors not listed below draw nothing, and the clip stays narrowed
     * to the cell after return.
     */
    public void drawCell(Graphics g, int x, int y, int anchor, int col, int row) {
        if (usesFrameArray) {
            g.drawImage(frames[col], x, y, anchor);
        } else {
            offsetX = col * frameWidth;
            offsetY = row * frameHeight;
            switch (anchor) {
                case Graphics.VCENTER | Graphics.HCENTER:
                    // Example: a 40×30 cell, col 2 and row 0 centred at (100,100) clips to
                    // (80,85,40,30) and draws the sheet's top-left at (0,85). The third cell then
                    // lands exactly inside the clip.
                    g.setClip(x - (frameWidth >> 1),
                            y - (frameHeight >> 1), frameWidth, frameHeight);
                    g.drawImage(sheet,
                            x - (frameWidth >> 1) - offsetX,
                            y - (frameHeight >> 1) - offsetY,
                            Graphics.TOP | Graphics.LEFT);
                    break;
                case Graphics.TOP | Graphics.HCENTER:
                    g.setClip(x - (frameWidth >> 1), y, frameWidth, frameHeight);
                    g.drawImage(sheet, x - (frameWidth >> 1) - offsetX,
                            y - offsetY, Graphics.TOP | Graphics.LEFT);
                    break;
                case Graphics.TOP | Graphics.LEFT:
                    g.setClip(x, y, frameWidth, frameHeight);
                    g.drawImage(sheet, x - offsetX, y - offsetY,
                            Graphics.TOP | Graphics.LEFT);
                    break;
                case Graphics.TOP | Graphics.RIGHT:
                    g.setClip(x - frameWidth, y, frameWidth, frameHeight);
                    g.drawImage(sheet, x - frameWidth - offsetX,
                            y - offsetY, Graphics.TOP | Graphics.LEFT);
                    break;
                case Graphics.BOTTOM | Graphics.HCENTER:
                    g.setClip(x - (frameWidth >> 1), y - frameHeight, frameWidth, frameHeight);
                    g.drawImage(sheet, x - (frameWidth >> 1) - offsetX,
                            y - frameHeight - offsetY, Graphics.TOP | Graphics.LEFT);
                    break;
                case Graphics.BOTTOM | Graphics.LEFT:
                    g.setClip(x, y - frameHeight, frameWidth, frameHeight);
                    g.drawImage(sheet, x - offsetX,
                            y - frameHeight - offsetY, Graphics.TOP | Graphics.LEFT);
                    break;
                case Graphics.BOTTOM | Graphics.RIGHT:
                    g.setClip(x - frameWidth, y - frameHeight, frameWidth, frameHeight);
                    g.drawImage(sheet, x - frameWidth - offsetX,
                            y - frameHeight - offsetY, Graphics.TOP | Graphics.LEFT);
                    break;
            }
        }
    }

    /**
     * Paints the current frame. Array mode indexes frames by currentFrame. Sheet mode uses the
     * stored offsets, which change only in advanceRows or drawCell, not in setCurrentFrame. As in
     * drawCell, unlisted anchors draw nothing in sheet mode and the clip is left set.
     */
    public void draw(Graphics g, int x, int y, int anchor) {
        if (usesFrameArray) {
            g.drawImage(frames[currentFrame], x, y, anchor);
        } else
            switch (anchor) {
                case Graphics.VCENTER | Graphics.HCENTER:
                    g.setClip(x - (frameWidth >> 1),
                            y - (frameHeight >> 1), frameWidth, frameHeight);
                    g.drawImage(sheet,
                            x - (frameWidth >> 1) - offsetX,
                            y - (frameHeight >> 1) - offsetY,
                            Graphics.TOP | Graphics.LEFT);
                    break;
                case Graphics.TOP | Graphics.HCENTER:
                    g.setClip(x - (frameWidth >> 1), y, frameWidth, frameHeight);
                    g.drawImage(sheet, x - (frameWidth >> 1) - offsetX,
                            y - offsetY, Graphics.TOP | Graphics.LEFT);
                    break;
                case Graphics.TOP | Graphics.LEFT:
                    g.setClip(x, y, frameWidth, frameHeight);
                    g.drawImage(sheet, x - offsetX, y - offsetY,
                            Graphics.TOP | Graphics.LEFT);
                    break;
                case Graphics.TOP | Graphics.RIGHT:
                    g.setClip(x - frameWidth, y, frameWidth, frameHeight);
                    g.drawImage(sheet, x - frameWidth - offsetX,
                            y - offsetY, Graphics.TOP | Graphics.LEFT);
                    break;
                case Graphics.BOTTOM | Graphics.HCENTER:
                    g.setClip(x - (frameWidth >> 1), y - frameHeight, frameWidth, frameHeight);
                    g.drawImage(sheet, x - (frameWidth >> 1) - offsetX,
                            y - frameHeight - offsetY, Graphics.TOP | Graphics.LEFT);
                    break;
                case Graphics.BOTTOM | Graphics.LEFT:
                    g.setClip(x, y - frameHeight, frameWidth, frameHeight);
                    g.drawImage(sheet, x - offsetX,
                            y - frameHeight - offsetY, Graphics.TOP | Graphics.LEFT);
                    break;
                case Graphics.BOTTOM | Graphics.RIGHT:
                    g.setClip(x - frameWidth, y - frameHeight, frameWidth, frameHeight);
                    g.drawImage(sheet, x - frameWidth - offsetX,
                            y - frameHeight - offsetY, Graphics.TOP | Graphics.LEFT);
                    break;
            }
    }

    public void drawOverlay(Graphics g, Image overlay, int left, int top, int scrollOffset, int margin) {
    }

    /**
     * Places a throwaway Sprite according to the anchor, applies the given transform and paints
     * it. The VCENTER cases and BOTTOM|LEFT also narrow the clip to the image size; the TOP cases
     * leave the clip alone. Any other anchor paints nothing.
     */
    public static void drawSpriteFlipped(Graphics g, Image img, int x, int y, int anchor, int transform) {
        Sprite temp = new Sprite(img);
        switch (anchor) {
            case Graphics.VCENTER | Graphics.HCENTER:
                temp.setPosition(x, y);
                temp.setTransform(transform);
                g.setClip(x - img.getWidth(), y, img.getWidth(), img.getHeight());
                temp.paint(g);
                break;
            case Graphics.VCENTER | Graphics.LEFT:
                temp.setPosition(x + img.getWidth(), y);
                temp.setTransform(transform);
                g.setClip(x, y, img.getWidth(), img.getHeight());
                temp.paint(g);
                break;
            case Graphics.TOP | Graphics.LEFT:
                temp.setPosition(x + img.getWidth(), y);
                temp.setTransform(transform);
                temp.paint(g);
                break;
            case Graphics.TOP | Graphics.RIGHT:
                temp.setPosition(x, y);
                temp.setTransform(transform);
                temp.paint(g);
                break;
            case Graphics.BOTTOM | Graphics.LEFT:
                temp.setPosition(x + img.getWidth(), y - img.getHeight());
                temp.setTransform(transform);
                g.setClip(x, y - img.getHeight(), img.getWidth(), img.getHeight());
                temp.paint(g);
                break;
        }
    }

    /**
     * A MIDP Sprite's reference pixel defaults to its top-left, and setTransform keeps that pixel
     * in place. A mirrored image therefore extends to the left of the sprite position. Each case
     * shifts the position right to compensate. Example: TOP|LEFT at x 10 with width 20 positions
     * at 30, and the mirrored image covers 10 to 30.
     */
    public static void drawSpriteMirrored(Graphics g, Image img, int x, int y, int anchor) {
        Sprite temp = new Sprite(img);
        switch (anchor) {
            case Graphics.VCENTER | Graphics.HCENTER:
                temp.setPosition(x + (img.getWidth() >> 1), y - (img.getHeight() >> 1));
                temp.setTransform(Sprite.TRANS_MIRROR);
                temp.paint(g);
                break;
            case Graphics.TOP | Graphics.HCENTER:
                temp.setPosition(x + (img.getWidth() >> 1), y);
                temp.setTransform(Sprite.TRANS_MIRROR);
                temp.paint(g);
                break;
            case Graphics.TOP | Graphics.LEFT:
                temp.setPosition(x + img.getWidth(), y);
                temp.setTransform(Sprite.TRANS_MIRROR);
                temp.paint(g);
                break;
            case Graphics.TOP | Graphics.RIGHT:
                temp.setPosition(x, y);
                temp.setTransform(Sprite.TRANS_MIRROR);
                temp.paint(g);
                break;
            case Graphics.BOTTOM | Graphics.HCENTER:
                temp.setPosition(x + (img.getWidth() >> 1), y - img.getHeight());
                temp.setTransform(Sprite.TRANS_MIRROR);
                temp.paint(g);
                break;
            case Graphics.BOTTOM | Graphics.LEFT:
                temp.setPosition(x + img.getWidth(), y - img.getHeight());
                temp.setTransform(Sprite.TRANS_MIRROR);
                temp.paint(g);
                break;
            case Graphics.VCENTER | Graphics.LEFT:
                temp.setPosition(x + img.getWidth(), y - (img.getHeight() >> 1));
                temp.setTransform(Sprite.TRANS_MIRROR);
                temp.paint(g);
                break;
        }
    }

    /**
     * setRefPixelPosition moves the sprite so that its reference pixel, the top-left by default,
     * lands at (x + width, y + width). The transform then pivots about that point.
     */
    public static void drawSpriteRef(Graphics g, Image img, int x, int y, int transform) {
        Sprite temp = new Sprite(img);
        temp.setPosition(x, y);
        temp.setRefPixelPosition(x + img.getWidth(), y + img.getWidth());
        temp.setTransform(transform);
        temp.paint(g);
    }

    /**
     * Restarts at frame 0 with a fresh timer. row and the finished flag are left as they are.
     */
    public void reset() {
        currentFrame = 0;
        lastFrameTime = System.currentTimeMillis();
    }

    /**
     * The running branch restarts the timer before dispatching. Frame stepping is time-based, so
     * calling this faster than frameDelay just returns without changing the frame.
     */
    public void update() {
        if (running) {
            lastFrameTime = System.currentTimeMillis();
            running = false;
        }
        if (usesFrameArray)
            advanceTimed();
        else
            advanceRows();
    }

    /**
     * Example: 3 frames with a 100 ms delay step 0, 1, 2, 0, with at least 100 ms between steps.
     * finished is raised on the step back to 0.
     */
    private void advanceTimed() {
        if (lastFrameTime + frameDelay < System.currentTimeMillis()) {
            currentFrame++;
            if (currentFrame >= columnCount) {
                currentFrame = 0;
                finished = true;
            }
            lastFrameTime = System.currentTimeMillis();
        }
    }

    /**
     * Steps the same way as advanceTimed, then recomputes the sheet offsets. Example: 40-pixel
     * cells at frame 2 give offsetX 80.
     */
    private void advanceRows() {
        if (lastFrameTime + frameDelay < System.currentTimeMillis()) {
            currentFrame++;
            if (currentFrame >= columnCount) {
                currentFrame = 0;
                finished = true;
            }
            // row comes from setRow and is never advanced here. Only an out-of-range value is
            // pulled back to 0.
            if (row >= rowCount) {
                row = 0;
            }
            offsetX = currentFrame * frameWidth;
            offsetY = row * frameHeight;
            lastFrameTime = System.currentTimeMillis();
        }
    }

    public void setFrameDelay(int delay) {
        frameDelay = delay;
    }

    /**
     * In sheet mode the drawn cell follows this only after the next advance recomputes the
     * offsets.
     */
    public void setCurrentFrame(int index) {
        currentFrame = index;
    }

    public void setRow(int index) {
        row = index;
    }
}
