/*
 * Provides shared boxed Integer constants for zero and one. It also has comparison helpers that
 * put doubles and floats in a total order, whereas plain < and > treat NaN as unordered and -0.0
 * as equal to 0.0.
 */
package app.numeric;

public class NumberUtils {
    public static final Integer BOXED_ZERO;
    public static final Integer BOXED_ONE;

    static {
        new Long(0L);
        new Long(1L);
        new Long(-1L);
        BOXED_ZERO = new Integer(0);
        BOXED_ONE = new Integer(1);
        new Integer(-1);
        new Short((short) 0);
        new Short((short) 1);
        new Short((short) -1);
        new Byte((byte) 0);
        new Byte((byte) 1);
        new Byte((byte) -1);
        new Double(0.0d);
        new Double(1.0d);
        new Double(-1.0d);
        new Float(0.0f);
        new Float(1.0f);
        new Float(-1.0f);
    }

    // Equal values fall back to their bits, so -0.0 sorts before 0.0 and NaN equals NaN.
    public static int compareDouble(double first, double second) {
        if (first < second) {
            return -1;
        }
        if (first > second) {
            return 1;
        }
        long firstBits = Double.doubleToLongBits(first);
        long secondBits = Double.doubleToLongBits(second);
        if (firstBits == secondBits) {
            return 0;
        }
        if (firstBits < secondBits) {
            return -1;
        }
        return 1;
    }

    /**
     * Uses the same scheme as compareDouble, but on int bits. -0.0f compares as -1 against 0.0f,
     * and NaN, whose canonical bits exceed those of every other float, sorts after positive
     * infinity.
     */
    public static int compareFloat(float first, float second) {
        if (first < second) {
            return -1;
        }
        if (first > second) {
            return 1;
        }
        int firstBits = Float.floatToIntBits(first);
        int secondBits = Float.floatToIntBits(second);
        if (firstBits == secondBits) {
            return 0;
        }
        if (firstBits < secondBits) {
            return -1;
        }
        return 1;
    }
}
