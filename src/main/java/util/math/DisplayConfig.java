/*
 * Groups tuning values as mutable public static fields, so a change made anywhere is seen by every
 * reader in the process.
 */
package util.math;

public class DisplayConfig {
    public static boolean enabled = false;
    public static float threshold = 0.3f;
    public static float maxValue = 256f;
    public static int step = 1;

    public static class SizeConfig {
        public static int maxSize = 120;
        public static int gridSize = 6;
    }

    public static class ScaleConfig {
        public static float maxScale = 10f;
        public static float minScale = 1f;
    }
}
