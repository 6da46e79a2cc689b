/*
 * Each method scales by the current display's density (dp) or scaledDensity (sp). Adding 0.5
 * before truncating rounds positive results, so 3dp at density 1.5 gives 4.5 + 0.5 = 5.
 */
package com.gallenia.libs.utils;

import android.content.Context;

/**
 * Conversions between dp, sp and pixels on the current display.
 */
public final class MetricsUtils {

	private MetricsUtils() {
	}

	public static int dip2px(Context context, float dip) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (dip * density + 0.5f);
	}

	public static int px2dip(Context context, float px) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (px / density + 0.5f);
	}

	public static int sp2px(Context context, float sp) {
		float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (sp * scaledDensity + 0.5f);
	}
}
