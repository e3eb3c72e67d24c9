/*
 * Integer trigonometry in whole degrees from two lookup tables. sinDegrees folds any angle into
 * 0..90 by quadrant, cosScaled shifts by 90, and both scale the 1024-based result by multiplying
 * and shifting right 10 bits. angleBetween maps a vector to 0..359 degrees by quadrant and octant,
 * using tanIndex to turn the smaller-over-larger ratio into degrees.
 */
package app.util;

public class Trig {
    // sine of 0..90 degrees, scaled by 1024
    private static final short[] sinTable;
    // tangent upper bound for each whole degree 0..44, scaled by 1024
    private static final short[] tanTable;

    /**
     * Measured from +x towards +y. Equal components return exact diagonals, e.g. dx = 3, dy = -3
     * gives 315, and a zero vector falls through to 0.
     */
    public static final int angleBetween(int fromX, int fromY, int toX, int toY) {
        int dx = toX - fromX;
        int dy = toY - fromY;
        if (dx >= 0 && dy > 0) {
            if (dx < dy) {
                return 90 - tanIndex(dx, dy);
            }

            if (dx > dy) {
                return tanIndex(dy, dx);
            }

            if (dx == dy) {
                return 45;
            }

            return 90;
        }

        if (dx < 0 && dy >= 0) {
            if (Math.abs(dx) < dy) {
                return 90 + tanIndex(dx, dy);
            }

            if (Math.abs(dx) > dy) {
                return 180 - tanIndex(dy, dx);
            }

            if (Math.abs(dx) == dy) {
                return 135;
            }

            return 180;
        }

        if (dx <= 0 && dy < 0) {
            if (Math.abs(dx) < Math.abs(dy)) {
                return 270 - tanIndex(dx, dy);
            }

            if (Math.abs(dx) > Math.abs(dy)) {
                return 180 + tanIndex(dy, dx);
            }

            if (Math.abs(dx) == Math.abs(dy)) {
                return 225;
            }

            return 270;
        }

        if (dx <= 0 || dy >= 0) {
            return 0;
        }

        if (dx < Math.abs(dy)) {
            return 270 + tanIndex(dx, dy);
        }

        if (dx > Math.abs(dy)) {
            return (360 - tanIndex(dy, dx)) % 360;
        }

        return 315;
    }

    /**
     * Returns the first index whose bound is at least |x| * 1024 / |y|; callers pass the strictly
     * smaller component as x, so the ratio stays below 1024 and a match exists.
     */
    private static final int tanIndex(int x, int y) {
        int tangent = (Math.abs(x) << 10) / Math.abs(y);

        for (int index = 0; index < tanTable.length; ++index) {
            if (tangent <= tanTable[index]) {
                return index;
            }
        }

        return 0;
    }

    private static final int sinDegrees(int angle) {
        // Java's % keeps the sign, so -30 stays -30 here and is then moved to 330.
        int normalizedAngle = angle % 360;
        if (normalizedAngle < 0) {
            normalizedAngle = 360 + normalizedAngle;
        }

        return normalizedAngle <= 90 ? sinTable[normalizedAngle] : (normalizedAngle <= 180 ? sinTable[180 - normalizedAngle] : (normalizedAngle <= 270 ? -sinTable[normalizedAngle - 180] : -sinTable[360 - normalizedAngle]));
    }

    public static final int cosScaled(int angle, int scale) {
        // The shift floors, so a negative product smaller than 1024 in size gives -1 rather than
        // 0; cosScaled(0, 4) gives 4.
        return scale * sinDegrees(angle + 90) >> 10;
    }

    public static final int sinScaled(int angle, int scale) {
        return scale * sinDegrees(angle) >> 10;
    }

    static {
        sinTable = new short[]{0, 18, 36, 54, 71, 89, 107, 125, 143, 160, 178, 193, 213, 230, 248, 265, 282, 299, 316, 333, 350, 367, 384, 400, 417, 433, 449, 465, 481, 496, 512, 527, 543, 558, 573, 587, 602, 616, 630, 644, 658, 672, 685, 698, 711, 724, 737, 749, 761, 773, 784, 796, 807, 818, 828, 839, 849, 859, 868, 878, 887, 896, 904, 912, 920, 928, 936, 943, 949, 956, 962, 968, 974, 979, 984, 989, 994, 998, 1002, 1005, 1008, 1011, 1014, 1016, 1018, 1020, 1022, 1023, 1023, 1024, 1024};
        tanTable = new short[]{17, 35, 53, 71, 89, 107, 125, 143, 162, 180, 199, 217, 236, 255, 274, 293, 313, 332, 352, 372, 393, 413, 434, 455, 477, 499, 521, 544, 567, 591, 615, 639, 664, 690, 717, 743, 771, 800, 829, 859, 890, 922, 954, 988, 1024};
    }
}
