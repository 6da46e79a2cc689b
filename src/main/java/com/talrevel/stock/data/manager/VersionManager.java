/*
 * Compares dotted version strings and stores the running app version name under save_version in
 * preferences.
 */
package com.talrevel.stock.data.manager;

import android.content.Context;

/**
 * 类描述:版本管理器
 */
public class VersionManager {

    /**
     * Returns true when other is newer. Dots are removed and the digits compared as one integer,
     * so 1.2.3 and 1.3.0 become 123 and 130. An empty current always counts as outdated, an empty
     * other is never newer, and unparsable input gives false.
     */
    public static boolean isNewerVersion(String current, String other) {
        if (current == null || "".equals(current)) {
            return true;
        } else if (other == null || "".equals(other)) {
            return false;
        } else {
            String currentNums = current.replace(".", "");
            String otherNums = other.replace(".", "");
            try {
                int currentIns = Integer.parseInt(currentNums);
                int otherInts = Integer.parseInt(otherNums);
                return otherInts > currentIns;
            } catch (Exception e) {
                return false;
            }
        }
    }

    public static String getSavedVersion(Context context) {
        return SharedPreferencesManager.getString2(context, "save_version");
    }

    /**
     * Stores DeviceInfo.versionName, which getSavedVersion reads back.
     */
    public static void saveVersion(Context context) {
        SharedPreferencesManager.putString(context, "save_version", DeviceInfo.versionName);
    }
}
