package logger;

import android.util.Log;

/**
 * The libraries' log: a global switch and tag set once through Builder, then log/d/e write to
 * Logcat.
 */
public class LogUtils {

    private static boolean enabled = true;
    private static String tag = "LogUtils";
    private static boolean showThreadInfo;

    public static void log(String message) {
        d(message);
    }

    public static void d(String message) {
        if (enabled) {
            Log.d(tag, decorate(message));
        }
    }

    public static void e(String message) {
        if (enabled) {
            Log.e(tag, decorate(message));
        }
    }

    private static String decorate(String message) {
        String text = String.valueOf(message);
        return showThreadInfo ? "[" + Thread.currentThread().getName() + "] " + text : text;
    }

    /**
     * Settings of the log; each call takes effect at once.
     */
    public static class Builder {

        public Builder logEnabled(boolean logEnabled) {
            enabled = logEnabled;
            return this;
        }

        public Builder tag(String logTag) {
            tag = logTag;
            return this;
        }

        public Builder showThreadInfo(boolean show) {
            showThreadInfo = show;
            return this;
        }

        /** Borders are not drawn in Logcat lines; kept for the callers' settings. */
        public Builder showBorder(boolean show) {
            return this;
        }

        /** Call-stack lines are not printed; kept for the callers' settings. */
        public Builder methodCount(int count) {
            return this;
        }
    }
}
