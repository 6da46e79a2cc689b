package com.teldavan.library.utils;

import java.math.BigDecimal;
import java.util.Collection;

/**
 * Emptiness checks and exact arithmetic for the foreign trade pages.
 */
public class CollectionUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /**
     * a * b without binary rounding errors (0.1 * 3 gives 0.3).
     */
    public static double multiply(double a, double b) {
        return new BigDecimal(Double.toString(a)).multiply(new BigDecimal(Double.toString(b))).doubleValue();
    }

    /**
     * The margin of an order: its amount divided by the leverage (a leverage of 0 or less counts as
     * 1), rounded to cents.
     */
    public static double calculateMargin(double amount, int leverage, int marginType) {
        int lever = leverage <= 0 ? 1 : leverage;
        return new BigDecimal(Double.toString(amount))
                .divide(new BigDecimal(lever), 2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
