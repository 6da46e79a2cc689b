package util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Text styling for stock rows.
 */
public class StockTextStyler {

    /**
     * Colours text from start to its end, e.g. the change rate after a stock name. A start
     * outside the text leaves it plain.
     */
    public static SpannableString styleStockText(String text, int color, int start) {
        SpannableString span = new SpannableString(text == null ? "" : text);
        if (start >= 0 && start < span.length()) {
            span.setSpan(new ForegroundColorSpan(color), start, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }
}
