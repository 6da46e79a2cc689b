package com.gallenia.libs.log;

import android.util.Log;

/**
 * Log facade of the library. Verbose and info lines reach logcat only after {@link #enable()};
 * errors and stack traces are always written.
 */
public final class Tracer {

	private static final String TAG = "Tracer";

	private static volatile boolean sEnabled = false;

	private Tracer() {
	}

	public static void enable() {
		sEnabled = true;
	}

	public static void V(String tag, String msg) {
		if (sEnabled) {
			Log.v(tag, String.valueOf(msg));
		}
	}

	public static void I(String tag, String msg) {
		if (sEnabled) {
			Log.i(tag, String.valueOf(msg));
		}
	}

	public static void E(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	public static void printStackTrace(Throwable t) {
		if (t != null) {
			Log.w(TAG, t);
		}
	}
}
