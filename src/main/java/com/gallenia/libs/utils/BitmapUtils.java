package com.gallenia.libs.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * Bitmap helpers of the library.
 */
public final class BitmapUtils {

	private BitmapUtils() {
	}

	/**
	 * Decodes a drawable or raw resource as a bitmap; null when the id is 0 or the resource is
	 * not a bitmap.
	 */
	public static Bitmap readBitmapFromResource(Context context, int resId) {
		if (context == null || resId == 0) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		InputStream is = null;
		try {
			is = context.getResources().openRawResource(resId);
			return BitmapFactory.decodeStream(is, null, options);
		} catch (Exception e) {
			return null;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					// nothing to do
				}
			}
		}
	}
}
