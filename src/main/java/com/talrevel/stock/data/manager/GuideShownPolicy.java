/*
 * Keeps the guide flags and the last broker id in one private preferences file. The file holds
 * three int guide values that read back as stored (0 when unset), a boolean note-guide flag that
 * this class only ever sets to true, and an int broker id. Every accessor opens the file through
 * prefs. Each write uses apply, so it reaches disk asynchronously, while reads in the same process
 * see the new value at once.
 */
package com.talrevel.stock.data.manager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Whether the one-time guides were shown (kept in preferences; 0 = not shown yet, so the guide
 * shows again after logout resets them), and the broker the user last chose.
 */
public class GuideShownPolicy {

    private static final String PREFS = "guide_shown";
    private static final String KEY_GUIDE = "guide_shown";
    private static final String KEY_GUIDE_2 = "guide_shown_2";
    private static final String KEY_GUIDE_3 = "guide_shown_3";
    private static final String KEY_NOTE_GUIDE = "note_guide_shown";
    private static final String KEY_BROKER_ID = "broker_id";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Stores any int as given; the matching getter returns it unchanged, and 0 when nothing was
     * stored.
     */
    public static void setGuideShown(Context context, int value) {
        prefs(context).edit().putInt(KEY_GUIDE, value).apply();
    }

    public static void setGuideShown2(Context context, int value) {
        prefs(context).edit().putInt(KEY_GUIDE_2, value).apply();
    }

    public static void setGuideShown3(Context context, int value) {
        prefs(context).edit().putInt(KEY_GUIDE_3, value).apply();
    }

    public static int getGuideShown(Context context) {
        return prefs(context).getInt(KEY_GUIDE, 0);
    }

    public static int getGuideShown2(Context context) {
        return prefs(context).getInt(KEY_GUIDE_2, 0);
    }

    public static int getGuideShown3(Context context) {
        return prefs(context).getInt(KEY_GUIDE_3, 0);
    }

    /** True until the note guide was marked shown. */
    public static boolean shouldShowGuide(Context context) {
        // Reads a boolean key kept apart from the int guide keys; a missing key reads as false, so
        // the guide shows.
        return !prefs(context).getBoolean(KEY_NOTE_GUIDE, false);
    }

    public static void markGuideShown(Context context) {
        prefs(context).edit().putBoolean(KEY_NOTE_GUIDE, true).apply();
    }

    public static void saveBrokerId(Context context, int brokerId) {
        prefs(context).edit().putInt(KEY_BROKER_ID, brokerId).apply();
    }

    public static int getBrokerId(Context context) {
        // -1 is returned when no broker id was ever saved.
        return prefs(context).getInt(KEY_BROKER_ID, -1);
    }
}
