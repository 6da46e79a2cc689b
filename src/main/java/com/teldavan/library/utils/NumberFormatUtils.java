package com.teldavan.library.utils;

/**
 * Price text of the foreign trade pages.
 */
public class NumberFormatUtils {

    public static String formatPrice(String value) {
        return NumberUtils.formatPrice(value);
    }
}
