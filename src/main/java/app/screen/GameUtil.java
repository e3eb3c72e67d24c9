package app.screen;

import java.util.Random;

import javax.microedition.lcdui.Graphics;

public class GameUtil
{
    /**
     * Check if two rectangles given as (left, top, right, bottom) intersect.
     */
    public static boolean rectsIntersect(int left1, int top1, int right1, int bottom1, int left2, int top2, int right2, int bottom2)
    {
        // Edges are inclusive, so rectangles that share only a border or a corner count as
        // intersecting.
        return left1 <= right2 && right1 >= left2 && top1 <= bottom2 && bottom1 >= top2;
    }

    /**
     * Check if two rectangles given as (x, y, w, h) intersect.
     */
    public static boolean rectTouches(int x1, int y1, int w1, int h1, int x2, int y2, int w2, int h2)
    {
        // This is the same inclusive test for (x, y, w, h). A second rectangle starting exactly at
        // x1 + w1 still touches.
        return y2 + h2 >= y1 && y2 <= y1 + h1 && x2 + w2 >= x1 && x2 <= x1 + w1;
    }

    /**
     * Draw text with outline (stroke effect).
     */
    public static void drawOutlinedText(Graphics g, String text, int x, int y, int anchor, int outlineColor, int fillColor)
    {
        // The four one-pixel offsets form the outline, and the fill is drawn last so it sits on
        // top. The graphics colour is left at fillColor.
        g.setColor(outlineColor);
        g.drawString(text, x - 1, y, anchor);
        g.drawString(text, x + 1, y, anchor);
        g.drawString(text, x, y - 1, anchor);
        g.drawString(text, x, y + 1, anchor);
        g.setColor(fillColor);
        g.drawString(text, x, y, anchor);
    }

    public static int anchorBottomLeft = 36;
    public static int anchorTopRight = 24;
    /**
     * Returns the center offset for item at index when total items fill total space.
     * Formula: (totalSpace / total) * index - (totalSpace / total) / 2
     */
    public static int centerOffset(int index, int totalSpace, int total)
    {
        // The division happens first, so remainder pixels are dropped, and total 0 throws
        // ArithmeticException. Example: totalSpace 240, total 3, index 1 gives 80 - 40 = 40.
        return (totalSpace / total) * index - (totalSpace / total) / 2;
    }

    public static int anchorBottomCenter = 33;
    /**
     * 20 is Graphics.TOP | Graphics.LEFT.
     */
    public static int anchorTopLeft = 20;
    /**
     * 3 is Graphics.HCENTER | Graphics.VCENTER.
     */
    public static int anchorCenter = 3;
    public static int stepCount = 6;
    public static int anchorRightCenter = 10;
    public static final byte STATE_0 = 0;
    public static final byte STATE_1 = 1;
    public static final byte STATE_2 = 2;
    public static final byte STATE_3 = 3;
    public static final byte STATE_4 = 4;
    public static final byte STATE_5 = 5;
    public static final byte STATE_6 = 6;
    public static final byte STATE_7 = 7;
    public static final byte KIND_0 = 0;
    public static final byte KIND_1 = 1;
    public static final byte KIND_2 = 2;
    public static final byte KIND_3 = 3;
    public static final byte KIND_4 = 4;
    public static final byte KIND_5 = 5;
    public static final byte KIND_6 = 6;
    public static final byte KIND_7 = 7;
    public static final byte KIND_8 = 8;
    public static final byte KIND_9 = 9;
    public static final byte KIND_10 = 10;
    private static Random random = new Random();
    /**
     * TitleScreen.onLoad adds 10 to progress eight times per call, 80 in total.
     */
    public static int threshold = 80;
    public static int progress;
    public static boolean initialized = true;
    public static int levelCount;
    public static boolean newGame = true;
    public static boolean introShown;
    public static boolean playing;
    public static boolean fromMenu;
    public static boolean soundOn;
    public static boolean paused;
    public static boolean trainRunActive;
    public static boolean flagX;
    public static boolean flagD;
    public static boolean inputLocked;
    public static boolean pauseShown;
    /**
     * TitleScreen loads this from slot 6 of record "1" and replaces 0 with 5.
     */
    public static int mouseSpeed = 5;
    public static int bestCombo = 0;
    public static int bonus = 0;
    public static String label;

    /** Returns a random int between min and max inclusive. */
    public static final int randomRange(int min, int max)
    {
        // The remainder is taken before abs, so it lies in -(max-min)..(max-min) and abs maps it
        // into 0..max-min. When max <= min, min is returned.
        return min + (max > min ? Math.abs(random.nextInt() % ((max - min) + 1)) : 0);
    }

    /**
     * Computes integer square root bit by bit.
     */
    public static int integerSqrt(int n)
    {
        int result = 0;
        // 1048576 is 4^10, the starting bit. Results are floor square roots only for n below 4^11
        // = 4194304, and negative n gives 0. Example: 10 gives 3.
        int bit = 1048576;
        while (bit != 0)
        {
            int temp = result + bit;
            result >>= 1;
            if (temp <= n)
            {
                n -= temp;
                result += bit;
            }
            bit >>= 2;
        }
        return result;
    }

    /**
     * Computes the integer distance between two points.
     */
    public static int distance(int x1, int y1, int x2, int y2)
    {
        // The squared sum must stay below 4194304 for integerSqrt, so distances must be under
        // 2048. Example: (0, 0) to (3, 4) gives 5.
        return integerSqrt(Math.abs((x1 - x2) * (x1 - x2)) + Math.abs((y1 - y2) * (y1 - y2)));
    }

    /**
     * Scales a value from one range to another using integer arithmetic.
     */
    public static int scaleValue(int value, int fromMax, int toMax, int extra)
    {
        // extra is a fixed-point factor that keeps the fraction of toMax / fromMax. Example: value
        // 50, fromMax 200, toMax 120, extra 100: 120*100/200 = 60, then 60*50/100 = 30. A fromMax
        // or extra of 0 throws.
        return (toMax * extra / fromMax) * value / extra;
    }

    /**
     * 17 is Graphics.TOP | Graphics.HCENTER.
     */
    public static int anchorTopCenter = 17;

    /**
     * Places a value in the high 16 bits (0) or the low bits (1) of a packed int.
     */
    public static int packHalf(int value, int which)
    {
        switch (which)
        {
            case 0:
                return value << 16;
            case 1:
                return value;
            default:
                return 0;
        }
    }

    /**
     * Unpacks a half from a packed int: high half (0) or low half (1).
     */
    public static int unpackHalf(int value, int which)
    {
        switch (which)
        {
            case 0:
                return (value >> 16) & 0xFFFF;
            case 1:
                return value & 0xFFFF;
            default:
                return 0;
        }
    }

    /**
     * 40 is Graphics.BOTTOM | Graphics.RIGHT, which anchors at the bottom-right corner.
     */
    public static int anchorBottomRight = 40;

}
