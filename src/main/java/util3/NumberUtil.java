package util3;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Small number helpers for chart labels and values.
 */
public class NumberUtil {

    /**
     * Rounds value with a DecimalFormat pattern such as "0.00" or "####.#" and returns it as a
     * float again, e.g. (3.456f, "0.00") gives 3.46f.
     */
    public static float formatFloat(float value, String pattern) {
        DecimalFormat format = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US));
        return Float.parseFloat(format.format(value));
    }

    /** Rounds half up to one decimal place, e.g. 2.45f gives 2.5f. */
    public static float roundToOneDecimal(float value) {
        return new BigDecimal(Float.toString(value)).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /** Parses text as a float; null, empty or non-numeric text gives 0. */
    public static float parseFloatOrZero(String text) {
        if (text == null) {
            return 0f;
        }
        try {
            return Float.parseFloat(text.trim());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }
}
