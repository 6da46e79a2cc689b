/*
 * Writes each OkHttp logging line to Logcat at warn level, with tag "----" and a "log: " prefix.
 */
package app.file;

import android.util.Log;

import okhttp3.logging.HttpLoggingInterceptor;

public final class LogcatLogger implements HttpLoggingInterceptor.Logger {
    @Override // okhttp3.logging.HttpLoggingInterceptor.Logger
    public void log(String str) {
        Log.w("----", "log: " + str);
    }
}
