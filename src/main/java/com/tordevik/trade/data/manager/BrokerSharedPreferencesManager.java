/*
 * Wraps Android SharedPreferences so that each broker's settings live in a private file of their
 * own, named from the broker ID, with typed read, save and remove helpers. Every write goes
 * through apply, so it is queued to disk in the background while later reads see the new value at
 * once. A missing boolean reads as false.
 */
package com.tordevik.trade.data.manager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Broker settings, one preferences file per broker ID. A missing string reads as null and a missing
 * int as -1.
 */
public class BrokerSharedPreferencesManager {

    private static SharedPreferences getPreferences(Context context, String brokerId) {
        // The file name is the prefix plus the ID as given, so a null ID gives a name ending in
        // "null" that every null caller shares.
        return context.getSharedPreferences("broker_trade_" + brokerId, Context.MODE_PRIVATE);
    }

    public static String readStringData(Context context, String key, String brokerId) {
        return getPreferences(context, brokerId).getString(key, null);
    }

    public static void saveStringData(Context context, String key, String brokerId, String value) {
        getPreferences(context, brokerId).edit().putString(key, value).apply();
    }

    public static int readInitData(Context context, String key, String brokerId) {
        // Because -1 is the default, a stored -1 cannot be told apart from a missing key.
        return getPreferences(context, brokerId).getInt(key, -1);
    }

    /**
     * The argument order differs from the string and boolean savers: here value comes before
     * brokerId.
     */
    public static void saveInitData(Context context, String key, int value, String brokerId) {
        getPreferences(context, brokerId).edit().putInt(key, value).apply();
    }

    public static boolean readBooleanData(Context context, String key, String brokerId) {
        return getPreferences(context, brokerId).getBoolean(key, false);
    }

    public static void saveBooleanData(Context context, String key, String brokerId, boolean value) {
        getPreferences(context, brokerId).edit().putBoolean(key, value).apply();
    }

    public static void clearData(Context context, String key, String brokerId) {
        getPreferences(context, brokerId).edit().remove(key).apply();
    }
}
