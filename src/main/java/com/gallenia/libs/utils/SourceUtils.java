package com.gallenia.libs.utils;

import android.content.Context;
import android.os.Build;
import android.widget.PopupWindow;

import com.gallenia.libs.log.Tracer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;

/**
 * Reads text from assets, raw and string resources, and sets a popup window's touch modality.
 */
public final class SourceUtils {

	private SourceUtils() {
	}

	public static String getString(Context context, int resId) {
		return context.getResources().getString(resId);
	}

	/**
	 * The whole asset as UTF-8 text; null when it cannot be read.
	 */
	public static String loadStringFromAssets(Context context, String fileName) {
		try {
			return readAll(context.getAssets().open(fileName));
		} catch (IOException e) {
			Tracer.printStackTrace(e);
			return null;
		}
	}

	/**
	 * The whole raw resource as UTF-8 text; null when it cannot be read.
	 */
	public static String loadStringFromRaw(Context context, int rawId) {
		try {
			return readAll(context.getResources().openRawResource(rawId));
		} catch (Exception e) {
			Tracer.printStackTrace(e);
			return null;
		}
	}

	/**
	 * A popup that is not touch modal lets touches outside it reach the window below.
	 */
	public static void setPopupWindowTouchModal(PopupWindow popupWindow, boolean touchModal) {
		if (popupWindow == null) {
			return;
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			popupWindow.setTouchModal(touchModal);
			return;
		}
		try {
			Method method = PopupWindow.class.getDeclaredMethod("setTouchModal", boolean.class);
			method.setAccessible(true);
			method.invoke(popupWindow, touchModal);
		} catch (Exception e) {
			Tracer.printStackTrace(e);
		}
	}

	private static String readAll(InputStream is) throws IOException {
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = is.read(buffer)) != -1) {
				bos.write(buffer, 0, len);
			}
			return bos.toString("UTF-8");
		} finally {
			is.close();
		}
	}
}
