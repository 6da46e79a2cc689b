package util;

import android.widget.TextView;

/**
 * Puts a quote's values into the quote header's text views, as PriceTextHelper does.
 */
public class QuoteTextUtils {

    public static void setNewPrice(TextView view, String value) {
        PriceTextHelper.update(view, value);
    }

    public static void setUpDown(TextView view, String value) {
        PriceTextHelper.update(view, value);
    }

    public static void setUpDownRate(TextView view, String value) {
        PriceTextHelper.update(view, value);
    }

    public static void setHighPrice(TextView view, String value) {
        PriceTextHelper.update(view, value);
    }

    public static void setLowPrice(TextView view, String value) {
        PriceTextHelper.update(view, value);
    }
}
