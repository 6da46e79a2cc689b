package com.talrevel.stock.util;

import android.os.Handler;
import android.os.Looper;

/**
 * One countdown at a time: after the given milliseconds the callback gets them on the main
 * thread, unless stopCountDown ran first. A new countDown replaces a pending one.
 */
public class CommonUtil {

    public interface OnResultCallback<T> {
        void onResult(T t);
    }

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private static Runnable pending;

    public static void countDown(final long millis, final OnResultCallback<Long> callback) {
        stopCountDown();
        pending = new Runnable() {
            @Override
            public void run() {
                pending = null;
                if (callback != null) {
                    callback.onResult(millis);
                }
            }
        };
        HANDLER.postDelayed(pending, millis);
    }

    public static void stopCountDown() {
        if (pending != null) {
            HANDLER.removeCallbacks(pending);
            pending = null;
        }
    }
}
