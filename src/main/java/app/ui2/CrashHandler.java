/*
 * Uncaught-exception handler that writes the failing throwable's full stack trace to the Android
 * log under tag "e" and then ends the process.
 */
package app.ui2;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    public static final String TAG = "e";
    private final String lineSeparator = "\n";


    public CrashHandler() {
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {

        StringBuilder exceptionStr = new StringBuilder();

        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        e.printStackTrace(pw);
        exceptionStr.append(sw.toString());

        Log.e(TAG, exceptionStr.toString());

        // Kills this process and then exits with status 10 as a fallback; no previously installed
        // handler is chained, so nothing else sees the exception.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(10);
    }
}
