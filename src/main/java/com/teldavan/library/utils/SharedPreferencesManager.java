/*
 * Wraps Android SharedPreferences in two ways. Instance methods keep one flag per device name in a
 * fixed preferences file, and static helpers write a single value into a file the caller names.
 */
package com.teldavan.library.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Shared preferences
 */
public class SharedPreferencesManager {

    private SharedPreferences preferences;

    public SharedPreferencesManager(Context context) {
        preferences = context.getSharedPreferences("material_intro_preferences", Context.MODE_PRIVATE);
    }

    /**
     * Writes under the key "init" in the file called name. apply returns at once and writes to
     * disk in the background.
     */
    public static void saveInitValue(Context context, String name, int value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("init", value);
        editor.apply();
    }

    /**
     * Stores the value under the key "str". commit writes synchronously, so the calling thread
     * waits for the disk write.
     */
    public static void saveStrValue(Context context, String name, String value){
        SharedPreferences sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("str", value);
        editor.commit();
    }

    /**
     * The key is the prefix plus the device name, so each name has its own flag, and it reads
     * false until markDevicesInfoShown is called.
     */
    public boolean isDevicesInfoShown(String devicesName) {
        return preferences.getBoolean("isShowDevicesInfo" + devicesName, false);
    }

    public void markDevicesInfoShown(String devicesName) {
        preferences.edit().putBoolean("isShowDevicesInfo" + devicesName, true).apply();
    }
}
