package com.teldavan.library.utils;

import android.graphics.Color;
import android.text.TextUtils;

/**
 * Prices and rise/fall colours of the HK/US lists: red for a value starting with "+" or above 0,
 * green below 0, grey otherwise.
 */
public class NumberUtils {

    public static final int COLOR_RISE = Color.parseColor("#F24957");
    public static final int COLOR_FALL = Color.parseColor("#1DBF60");
    public static final int COLOR_FLAT = Color.parseColor("#999999");
    public static final int COLOR_RISE_DARK = Color.parseColor("#D9414E");
    public static final int COLOR_FALL_DARK = Color.parseColor("#1AA856");
    public static final int COLOR_FLAT_DARK = Color.parseColor("#7A7A7A");

    /**
     * -1, 0 or 1 by the sign of a number text such as "+1.25%" or "-0.3"; 0 when it does not parse.
     */
    public static int sign(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        String text = value.trim().replace("%", "").replace(",", "");
        try {
            double v = Double.parseDouble(text);
            return v > 0 ? 1 : (v < 0 ? -1 : 0);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean isNumeric(String value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        try {
            Double.parseDouble(value.trim().replace("%", ""));
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static int getRateColor(String value) {
        int sign = sign(value);
        return sign > 0 ? COLOR_RISE : (sign < 0 ? COLOR_FALL : COLOR_FLAT);
    }

    public static int getRateTextColor(String value) {
        return getRateColor(value);
    }

    /**
     * The rise/fall colours of the night skin.
     */
    public static int getRateColorDark(String value) {
        int sign = sign(value);
        return sign > 0 ? COLOR_RISE_DARK : (sign < 0 ? COLOR_FALL_DARK : COLOR_FLAT_DARK);
    }

    /**
     * Text size (sp) for a stock name: long names get a smaller font.
     */
    public static float getNameTextSize(String name) {
        int length = name == null ? 0 : name.length();
        if (length > 8) {
            return 12;
        } else if (length > 5) {
            return 14;
        }
        return 16;
    }

    /**
     * A price as given, or "--" when it is empty or not a number.
     */
    public static String formatPrice(String value) {
        return isNumeric(value) ? value.trim() : "--";
    }
}
