package com.gallenia.libs.db;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app-wide hint flags (the red dots on menu items): one boolean per data key, true until the
 * hint has been seen. Kept in shared preferences.
 */
public class GlobalHintHelper {

	private static final String PREFS_NAME = "global_hint";

	private static GlobalHintHelper sInstance;

	private final SharedPreferences mPrefs;

	private GlobalHintHelper(Context context) {
		mPrefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static synchronized GlobalHintHelper getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new GlobalHintHelper(context);
		}
		return sInstance;
	}

	/**
	 * The stored value of a key; a key never stored is on (the hint has not been seen yet).
	 */
	public boolean get(String key) {
		return key != null && mPrefs.getBoolean(key, true);
	}

	/**
	 * Stores the value of a key; true when the stored value changed. A null key changes nothing.
	 */
	public boolean update(String key, boolean value) {
		if (key == null) {
			return false;
		}
		if (mPrefs.contains(key) && mPrefs.getBoolean(key, true) == value) {
			return false;
		}
		mPrefs.edit().putBoolean(key, value).apply();
		return true;
	}
}
