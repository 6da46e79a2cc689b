package util;

import android.util.Log;

/** Tagged debug logging; a null message is logged as "null". */
public class Logger2 {

    private Logger2() {
    }

    public static void log(String tag, Object msg) {
        Log.d(tag == null ? "Logger2" : tag, String.valueOf(msg));
    }

    public static void debug(String tag, Object msg) {
        log(tag, msg);
    }

    public static void print(String tag, Object msg) {
        log(tag, msg);
    }

    public static void info(String tag, Object msg) {
        Log.i(tag == null ? "Logger2" : tag, String.valueOf(msg));
    }

    public static void d(String tag, Object msg) {
        log(tag, msg);
    }

    public static void i(String tag, Object msg) {
        info(tag, msg);
    }

    public static void w(String tag, Object msg) {
        Log.w(tag == null ? "Logger2" : tag, String.valueOf(msg));
    }

    public static void e(String tag, Object msg) {
        Log.e(tag == null ? "Logger2" : tag, String.valueOf(msg));
    }

    /** Logs under the default tag. */
    public static void log(Object msg) {
        log(null, msg);
    }

    public static void debug(Object msg) {
        log(null, msg);
    }
}
