package com.gallenia.libs.utils;

import android.view.View;

/**
 * View ids generated at run time, unique within the process.
 */
public final class IdUtils {

	private IdUtils() {
	}

	public static int generateViewId() {
		return View.generateViewId();
	}
}
