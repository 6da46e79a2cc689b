package com.teldavan.library.utils;

/**
 * Rise/fall colour of a signed value.
 */
public class StockColorUtils {

    public static int getColor(String value) {
        return NumberUtils.getRateColor(value);
    }
}
