/*
 * Provides small float and int helpers for clamping, minimum, maximum and integer conversion by
 * offset casting.
 */
package util.math;

public class MathUtils {

    public static float clampFloat(float value, float min, float max) {
        if (value <= min) {
            return min;
        }
        return value >= max ? max : value;
    }

    public static float minFloat(float first, float second) {
        return first > second ? second : first;
    }

    public static int floor(float value) {
        // Adding 16384 makes any value above -16384 non-negative, so the truncating cast floors
        // it: -2.5 gives 16381 - 16384 = -3.
        return (int) (value + 16384.0) - 16384;
    }

    public static int min(int value, int min) {
        return value > min ? min : value;
    }

    public static int max(int value, int max) {
        return value < max ? max : value;
    }

    public static int round(float f) {
        // Adding just under 16385 rounds up: 2.3 gives 3, while 2.0 stays 2.
        return (int) (f + 16384.999999999996) - 16384;
    }

}
