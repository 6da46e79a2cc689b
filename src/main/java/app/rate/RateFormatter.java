package app.rate;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;

/**
 * Formats rate texts of strategy pages: "12.3" or "12.3%" shows as "12.3%", empty as "--".
 */
public class RateFormatter {

    public static String formatRate(String rate) {
        if (rate == null || rate.trim().isEmpty()) {
            return "--";
        }
        String text = rate.trim();
        return text.endsWith("%") || "--".equals(text) ? text : text + "%";
    }

    /** Like formatRate, with the "%" drawn at about half size. */
    public static SpannableStringBuilder format(String rate) {
        String text = formatRate(rate);
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        if (text.endsWith("%")) {
            builder.setSpan(new RelativeSizeSpan(0.54f), text.length() - 1, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
}
