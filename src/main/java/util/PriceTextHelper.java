package util;

import android.text.TextUtils;
import android.widget.TextView;

/**
 * Puts pushed quote values into their text views; a view is only touched when its text changes,
 * and an empty value shows "--".
 */
public class PriceTextHelper {

    static void update(TextView view, String value) {
        if (view == null) {
            return;
        }
        String text = TextUtils.isEmpty(value) ? "--" : value;
        if (!TextUtils.equals(view.getText(), text)) {
            view.setText(text);
        }
    }

    public static void setPrice(TextView view, String value) {
        update(view, value);
    }

    public static void setUpDown(TextView view, String value) {
        update(view, value);
    }

    public static void setUpDownRate(TextView view, String value) {
        update(view, value);
    }

    public static void setHigh(TextView view, String value) {
        update(view, value);
    }

    public static void setLow(TextView view, String value) {
        update(view, value);
    }

    public static void setRate(TextView view, String value) {
        update(view, value);
    }
}
