package com.talrevel.stock.image.basic;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import com.talrevel.stock.MyApplication;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import app.color.QuoteFormatter;

/**
 * Colour helpers for quote and fund texts: rise/fall colours from signed value strings, resource colours,
 * coloured / sized spans for a part of a text, and money / price formatting for limits and prices.
 */
public final class ChangeColorUtil {

    private ChangeColorUtil() {
    }

    private static Context context() {
        return MyApplication.getInstance();
    }

    /** Colour of a colour resource. */
    public static int getResColor(int colorRes) {
        return ContextCompat.getColor(context(), colorRes);
    }

    public static int getColor(int colorRes) {
        return getResColor(colorRes);
    }

    /** Red for a positive value, green for a negative one, grey for zero / "--" / empty. */
    public static int getRiseFallColor(String value) {
        if (TextUtils.isEmpty(value)) {
            return QuoteFormatter.getColorByText(value);
        }
        String v = value.trim();
        if (v.startsWith("+") || v.startsWith("-") || v.contains("停牌")) {
            return QuoteFormatter.getColorByText(v);
        }
        return QuoteFormatter.getColorByValue(parse(v));
    }

    public static int getValueColor(String value) {
        return getRiseFallColor(value);
    }

    public static int getRateColor(String rate) {
        return getRiseFallColor(rate);
    }

    public static int getChangeColor(String change) {
        return getRiseFallColor(change);
    }

    public static int getProfitColor(String profit) {
        return getRiseFallColor(profit);
    }

    /** The whole text with the first occurrence of {@code part} coloured {@code color} (a colour value). */
    public static SpannableString getColoredText(String text, String part, int color) {
        SpannableString span = new SpannableString(text == null ? "" : text);
        int start = indexOf(text, part);
        if (start >= 0) {
            span.setSpan(new ForegroundColorSpan(color), start, start + part.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /** Like {@link #getColoredText} with the part also set to {@code sizeSp}. */
    public static SpannableString getColoredSizedText(String text, String part, int color, int sizeSp) {
        SpannableString span = getColoredText(text, part, color);
        int start = indexOf(text, part);
        if (start >= 0) {
            span.setSpan(new AbsoluteSizeSpan(sizeSp, true), start, start + part.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /** The whole text with {@code part} in the colour resource {@code colorRes}; an empty part colours the whole text. */
    public static SpannableString getColorSpan(String text, String part, int colorRes) {
        String t = text == null ? "" : text;
        if (TextUtils.isEmpty(part)) {
            SpannableString span = new SpannableString(t);
            span.setSpan(new ForegroundColorSpan(getResColor(colorRes)), 0, t.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return span;
        }
        return getColoredText(t, part, getResColor(colorRes));
    }

    public static SpannableString highlight(String text, String part, int colorRes) {
        return getColorSpan(text, part, colorRes);
    }

    public static SpannableString getHighlightText(String text, String part, int colorRes) {
        return getColorSpan(text, part, colorRes);
    }

    public static SpannableString buildColoredText(String text, String part, int colorRes) {
        return getColorSpan(text, part, colorRes);
    }

    public static SpannableString changeTextColor(String text, String part, int colorRes) {
        return getColorSpan(text, part, colorRes);
    }

    /** {@code part} in the colour resource and {@code sizeSp}. */
    public static SpannableString getColorSizeSpan(String text, String part, int colorRes, int sizeSp) {
        return getColoredSizedText(text, part, getResColor(colorRes), sizeSp);
    }

    /** The value followed by {@code suffix} (e.g. "%") drawn at {@code suffixSizeSp}. */
    public static SpannableString formatRateText(String value, String suffix, int suffixSizeSp) {
        String v = TextUtils.isEmpty(value) ? "--" : value;
        String s = suffix == null ? "" : suffix;
        if (v.endsWith(s) || "--".equals(v)) {
            s = "";
        }
        SpannableString span = new SpannableString(v + s);
        if (!s.isEmpty()) {
            span.setSpan(new AbsoluteSizeSpan(suffixSizeSp, true), v.length(), v.length() + s.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /** A limit in yuan as text: 50000 gives "5万元", 800 gives "800元"; non-numbers are returned unchanged. */
    public static String formatMoney(String amount) {
        if (TextUtils.isEmpty(amount)) {
            return "--";
        }
        BigDecimal value;
        try {
            value = new BigDecimal(amount.trim());
        } catch (NumberFormatException e) {
            return amount;
        }
        if (value.abs().compareTo(BigDecimal.valueOf(100000000L)) >= 0) {
            return strip(value.divide(BigDecimal.valueOf(100000000L))) + "亿元";
        }
        if (value.abs().compareTo(BigDecimal.valueOf(10000L)) >= 0) {
            return strip(value.divide(BigDecimal.valueOf(10000L))) + "万元";
        }
        return strip(value) + "元";
    }

    public static String formatAmount(String amount) {
        return formatMoney(amount);
    }

    /** Two decimals; "--" for empty, other non-numbers unchanged. */
    public static String formatPrice(String price) {
        if (TextUtils.isEmpty(price)) {
            return "--";
        }
        try {
            return new DecimalFormat("0.00").format(Double.parseDouble(price.trim()));
        } catch (NumberFormatException e) {
            return price;
        }
    }

    private static String strip(BigDecimal value) {
        BigDecimal v = value.setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros();
        return v.toPlainString();
    }

    private static int indexOf(String text, String part) {
        if (text == null || TextUtils.isEmpty(part)) {
            return -1;
        }
        return text.indexOf(part);
    }

    private static double parse(String value) {
        try {
            return Double.parseDouble(value.replace("%", "").replace(",", "").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The text, or "--" when empty. */
    public static String format(String text) {
        return TextUtils.isEmpty(text) ? "--" : text;
    }

    public static int riseFallColor(String value) {
        return getRiseFallColor(value);
    }

    public static int changeColor(String change) {
        return getRiseFallColor(change);
    }

    /** {@code part} of the text in the colour resource and {@code sizeSp} (e.g. the code after a name). */
    public static SpannableString formatSubText(String text, String part, int colorRes, int sizeSp) {
        return getColorSizeSpan(text, part, colorRes, sizeSp);
    }

    public static SpannableString formatTitle(String text, String part, int colorRes, int sizeSp) {
        return getColorSizeSpan(text, part, colorRes, sizeSp);
    }
}
