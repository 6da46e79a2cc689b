package com.teldavan.library.utils;

/**
 * Price text and rise/fall colour of a quote cell.
 */
public class QuoteUtils {

    public static String formatPrice(String value) {
        return NumberUtils.formatPrice(value);
    }

    public static int getUpDownColor(String rate) {
        return NumberUtils.getRateColor(rate);
    }
}
