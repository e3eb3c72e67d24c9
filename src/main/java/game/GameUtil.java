/*
 * Holds game-wide flags and counters as static fields shared between screens, along with tile and
 * item codes and integer helpers for outlined text, collision, random picks and distance. The
 * static block sets the defaults and the Graphics anchor values once, when the class loads.
 */
package game;

import java.util.Random;

import javax.microedition.lcdui.Graphics;

public class GameUtil {

    private static Random random;
    public static boolean overlayOpen;
    public static boolean musicOn;
    public static boolean firstRun;
    public static int anchorBottomCenter;
    public static boolean paused;
    public static boolean showHelp;
    public static boolean gameOver;
    public static boolean victory;
    public static int level;
    public static int selectedChar;
    public static int anchorRightCenter;
    public static int anchorBottomLeft;
    public static int anchorBottomRight;
    public static int anchorTopCenter;
    public static int score;
    public static int anchorCenter;
    public static int anchorLeftCenter;
    public static int stage;
    public static String statusText;
    public static int anchorTopLeft;
    public static int anchorTopRight;
    public static int speedLevel;
    public static boolean lampStarted;
    public static int maxEnergy;
    public static final byte typeWall = 1;
    public static final byte typeFloor = 2;
    public static final byte typeAir = 0;
    public static final byte typeDoor = 3;
    public static final byte typeExit = 7;
    public static final byte typeWater = 4;
    public static final byte typeSpike = 5;
    public static final byte typeLava = 6;
    public static final byte typeCoin = 9;
    public static final byte itemShield = 6;
    public static final byte itemBomb = 4;
    public static final byte itemChest = 10;
    public static final byte itemKey = 3;
    public static final byte itemNone = 0;
    public static final byte itemSpeed = 5;
    public static final byte itemLife = 1;
    public static final byte itemGem = 8;
    public static final byte itemTime = 2;
    public static final byte itemStar = 7;

    static {
        GameUtil.random = new Random();
        // Anchors are sums of Graphics bits: 20 is TOP(16)|LEFT(4), and 3 is
        // HCENTER(1)|VCENTER(2).
        GameUtil.anchorBottomLeft = 36;
        GameUtil.anchorBottomRight = 40;
        GameUtil.anchorTopCenter = 17;
        GameUtil.anchorBottomCenter = 33;
        GameUtil.anchorCenter = 3;
        GameUtil.anchorLeftCenter = 6;
        GameUtil.anchorRightCenter = 10;
        GameUtil.anchorTopLeft = 20;
        GameUtil.anchorTopRight = 24;
        GameUtil.maxEnergy = 80;
        GameUtil.firstRun = true;
        GameUtil.musicOn = true;
        GameUtil.speedLevel = 4;
        GameUtil.score = 0;
        GameUtil.selectedChar = 0;
    }

    /**
     * Which 0 places the value in the high 16 bits and which 1 leaves it as the low half. ORing
     * the two results gives one int that getHalf can split, e.g. pack(3,0)|pack(5,1)=196613.
     */
    public static int pack(final int value, final int which) {
        switch (which) {
            case 0: {
                return value << 16;
            }
            case 1: {
                return value;
            }
            default: {
                return 0;
            }
        }
    }

    /**
     * Which 0 shifts and masks the high half, and which 1 masks the low half, so 196613 gives 3
     * and 5. Any other selector gives 0.
     */
    public static int getHalf(final int pack, final int which) {
        switch (which) {
            case 0: {
                return pack >> 16 & 0xFFFF;
            }
            case 1: {
                return pack & 0xFFFF;
            }
            default: {
                return 0;
            }
        }
    }

    // Both rectangles are given by their corners; true when they overlap.
    public static boolean rectContains(final int left1, final int top1, final int right1, final int bottom1, final int left2, final int top2, final int right2, final int bottom2) {
        // The comparisons are inclusive, so rectangles that share only an edge count as
        // overlapping.
        if (left1 > right2 || right1 < left2 || top1 > bottom2 || bottom1 < top2) {
            return false;
        }
        return true;
    }

    /**
     * Overlap test for boxes given as x, y, width and height, with inclusive edges: a box at x 0
     * with width 10 touches a box at x 10.
     */
    public static boolean rectIntersects(final int x1, final int y1, final int w1, final int h1, final int x2, final int y2, final int w2, final int h2) {
        if (y2 + h2 < y1 || y2 > y1 + h1 || x2 + w2 < x1 || x2 > x1 + w1) {
            return false;
        }
        return true;
    }

    /**
     * Draws four copies offset by one pixel in lineColor, then the fill copy last so it sits on
     * top and leaves a one-pixel outline.
     */
    public static void drawOutlinedString(final Graphics g, final String s, final int x, final int y, final int anchor, final int lineColor, final int fillColor) {
        g.setColor(lineColor);
        g.drawString(s, x - 1, y, anchor);
        g.drawString(s, x + 1, y, anchor);
        g.drawString(s, x, y - 1, anchor);
        g.drawString(s, x, y + 1, anchor);
        g.setColor(fillColor);
        g.drawString(s, x, y, anchor);
    }

    /**
     * Gives the centre of slot i, counted from 1, when w is split into total equal slots: w 240,
     * total 4 and i 1 give 60-30=30.
     */
    public static int centerOffset(final int i, final int w, final int total) {
        return w / total * i - w / total / 2;
    }

    /**
     * Multiplies by factor before dividing by scaledTo to keep precision: val 50, scaledTo 176,
     * base 240 and factor 100 give 24000/176=136, times 50 is 6800, over 100 is 68.
     */
    public static int scaleValue(final int val, final int scaledTo, final int base, final int factor) {
        return base * factor / scaledTo * val / factor;
    }

    /**
     * Returns a value in the inclusive range from min to max, with abs correcting a negative
     * remainder from nextInt. When max is not above min, min is returned.
     */
    public static final int randomBetween(final int min, final int max) {
        return min + ((max > min) ? Math.abs(GameUtil.random.nextInt() % (max - min + 1)) : 0);
    }

    /**
     * Bit-by-bit square root rounded down; d starts at 4^10, so the result is exact for n below
     * 4194304. For n 10, d 4 gives c 4 and n 6, then d 1 gives c 3.
     */
    public static int isqrt(int n) {
        int c = 0;
        int d = 1048576;
        while (d != 0) {
            final int f = c + d;
            c >>= 1;
            if (f <= n) {
                n -= f;
                c += d;
            }
            d >>= 2;
        }
        return c;
    }

    /**
     * Arguments go x, x, y, y, so (0,3,0,4) gives isqrt(25)=5.
     */
    public static int distance(final int startX, final int endX, final int startY, final int endY) {
        return isqrt(Math.abs((startX - endX) * (startX - endX)) + Math.abs((startY - endY) * (startY - endY)));
    }
}
