/*
 * Wraps Android SharedPreferences access. Static helpers open a private preference file named by
 * the caller and read or write one fixed key per value type, so each such file holds at most one
 * boolean, one int, one long and one string. Cached results go to a separate file keyed by a
 * caller-given name. Skin state and the instance methods use the file named by
 * PREF_MATERIAL_INTRO, which the constructor opens once. Every write uses apply(), which updates
 * memory at once and saves to disk in the background without reporting failure.
 */
package com.talrevel.stock.data.manager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SP数据放置的位置
 */

public class SharedPreferencesManager {


    private static final String PREF_MATERIAL_INTRO = "material_intro_preferences";

    private static final String KEY_DEVICES_INFO = "isShowDevicesInfo";

    private static final String SP_KEY= "RXHTTP_RESULT_CACHE";

    /**
     * Opened once per instance and used only by markAsShown and setDevicesInfoShown; the static
     * methods open their file again on each call.
     */
    private SharedPreferences preferences;

    public SharedPreferencesManager(Context context) {
        preferences = context.getSharedPreferences(PREF_MATERIAL_INTRO, Context.MODE_PRIVATE);
    }

    public static int getSkinState(Context context){
       // A missing value reads as 0.
       return  context.getSharedPreferences(PREF_MATERIAL_INTRO, Context.MODE_PRIVATE).getInt("skin_state",0);
    }

    public static void setSkinState(Context context,int state){
        context.getSharedPreferences(PREF_MATERIAL_INTRO, Context.MODE_PRIVATE).edit().putInt("skin_state",state).apply();

    }

    public static Boolean getBoolean2(Context context, String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getBoolean("boolean", false);
    }

    public static Boolean getBooleanWithDefault(Context context, String file, boolean defaultValue) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getBoolean("boolean", defaultValue);
    }

    /**
     * The int key is the literal "init", shared by getInt2, getIntWithDefault and putInt2;
     * renaming it in only one place would lose stored values.
     */
    public static int getInt2(Context context, String file) {
            return context.getSharedPreferences(file, Context.MODE_PRIVATE).getInt("init", 0);
    }

    public static int getIntWithDefault(Context context, String file, int defaultValue) {
            return context.getSharedPreferences(file, Context.MODE_PRIVATE).getInt("init", defaultValue);
    }

    /**
     * get long
     */
    public static long getLong2(Context context, String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getLong("long", 0);
    }

    /**
     * Returns null when nothing was cached under clazz; this pairs with putCachedResult, which
     * writes to the same file and key.
     */
    public static String getCachedResult(Context context,String clazz){
        return context.getSharedPreferences(SP_KEY, Context.MODE_PRIVATE).getString(clazz,null);
    }

    /**
     * get string
     */
    public static String getString2(Context context, String file) {
        // Only this getter checks context. A null context gives "" while a missing key gives null,
        // so callers must handle both results.
        if (context == null) {
            return "";
        }
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString("str", null);
    }

    public static void putBoolean2(Context context, String file, boolean result) {
        SharedPreferences.Editor editor = context.getSharedPreferences(file, Context.MODE_PRIVATE).edit();
        editor.putBoolean("boolean", result);
        editor.apply();
    }

    public static void putInt2(Context context, String file, int pos) {
            SharedPreferences.Editor editor = context.getSharedPreferences(file, Context.MODE_PRIVATE).edit();
            editor.putInt("init", pos);
            editor.apply();
    }

    /**
     * 保存long型
     */
    public static void putLong(Context context, String file, long l) {
        SharedPreferences.Editor editor = context.getSharedPreferences(file, Context.MODE_PRIVATE).edit();
        editor.putLong("long", l);
        editor.apply();
    }

    public static void putCachedResult(Context context,String clazz,String cachedValue){
        SharedPreferences.Editor editor =context.getSharedPreferences(SP_KEY, Context.MODE_PRIVATE).edit();
        editor.putString(clazz,cachedValue);
        editor.apply();
    }

    /**
     * 保存string
     */
    public static void putString(Context context, String file, String url) {
        SharedPreferences.Editor editor = context.getSharedPreferences(file, Context.MODE_PRIVATE).edit();
        editor.putString("str", url);
        editor.apply();
    }


    /**
     * Stores true under configId itself, so repeated calls just rewrite the same key.
     */
    public void markAsShown(String configId) {
        preferences.edit()
                .putBoolean(configId, true)
                .apply();
    }

    public void setDevicesInfoShown(String deviceToken, boolean isShowedDevicesInfo) {
        // The key is KEY_DEVICES_INFO with the token appended, so token "abc" gives
        // "isShowDevicesInfoabc" and each token has its own flag.
        preferences.edit()
                .putBoolean(KEY_DEVICES_INFO + deviceToken , isShowedDevicesInfo)
                .apply();
    }


}
