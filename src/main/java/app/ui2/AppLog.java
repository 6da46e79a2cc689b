/*
 * Static wrappers around android.util.Log that write either under the fixed "exampleapp" tag or
 * under a tag the caller gives. Calls with a null tag or message are dropped. Every call is
 * filtered against the shared static logLevel.
 */
package app.ui2;

import android.util.Log;

public class AppLog {
    // Messages are written only when logLevel reaches their priority
    private static int logLevel;


    /**
     * Writes at debug priority under the "exampleapp" tag; a null message returns early rather
     * than reaching Log.
     */
    public static void logDebug(String content) {
        if (content == null) {
            return;
        }
        if (Log.DEBUG <= logLevel) {
            Log.d("exampleapp", content);
        }
    }

    public static void logDebugTagged(String tag, String content) {
        if (tag == null || content == null) {
            return;
        }
        if (Log.DEBUG <= logLevel) {
            Log.d(tag, content);
        }
    }

    /**
     * Writes at error priority, but the gate compares logLevel with Log.DEBUG, so it emits under
     * the same settings as logDebug.
     */
    public static void logError(String content) {
        if (content == null) {
            return;
        }
        if (Log.DEBUG <= logLevel) {
            Log.e("exampleapp", content);
        }
    }

    /**
     * Gated on Log.ERROR, so a logLevel between DEBUG and WARN lets logError through but not this
     * tagged form.
     */
    public static void logErrorTagged(String tag, String content) {
        if (tag == null || content == null) {
            return;
        }
        if (Log.ERROR <= logLevel) {
            Log.e(tag, content);
        }
    }

    public static void logInfo(String content) {
        if (content == null) {
            return;
        }
        if (Log.INFO <= logLevel) {
            Log.i("exampleapp", content);
        }
    }

    public static void logInfoTagged(String tag, String content) {
        if (tag == null || content == null) {
            return;
        }
        if (Log.INFO <= logLevel) {
            Log.i(tag, content);
        }
    }

    /**
     * Unlike the other levels, warnings have only a tagged form, and a null tag drops the message.
     */
    public static void logWarning(String tag, String content) {
        if (tag == null || content == null) {
            return;
        }
        if (Log.WARN <= logLevel) {
            Log.w(tag, content);
        }
    }

}
