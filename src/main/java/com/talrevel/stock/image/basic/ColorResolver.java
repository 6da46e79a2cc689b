/*
 * Adds no state: every method is static, and most only forward to an inherited QuoteFormatter
 * helper under a name the list screens use, so several names share one result. Only formatYield,
 * getColoredText and getSizedTextByRegex build their result here, adding a percent sign or spans
 * over the given text.
 */
package com.talrevel.stock.image.basic;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.color.QuoteFormatter;

/**
 * The quote formatter (colours by rise/fall, signed values, market tags, text sizes) under the
 * names the list screens use.
 */
public class ColorResolver extends QuoteFormatter {

    /** Rise red, fall green, flat grey, from the value's sign. */
    public static int getColor(String value) {
        // This alias goes through getColorByText while the other colour aliases below use
        // getChangeColor, so swapping getColor for one of them changes which inherited rule
        // colours the value.
        return getColorByText(value);
    }

    public static int colorFor(String value) {
        return getChangeColor(value);
    }

    public static int changeColor(String value) {
        return getChangeColor(value);
    }

    public static int getRateColor(String value) {
        return getChangeColor(value);
    }

    public static int getRatioColor(String value) {
        return getChangeColor(value);
    }

    public static int getRiseColor(String value) {
        return getChangeColor(value);
    }

    public static int getRiseFallColor(String value) {
        return getChangeColor(value);
    }

    public static int getTextColor(String value) {
        return getChangeColor(value);
    }

    public static int getValueColor(String value) {
        return getChangeColor(value);
    }

    public static int resolveColor(int colorRes) {
        return getResColor(colorRes);
    }

    public static String formatNumber(String value) {
        return nullToDash(value);
    }

    /** With a "+" in front of a positive value. */
    public static String formatRate(String value) {
        return withSignPrefix(value);
    }

    public static String formatSignedNumber(String value) {
        return withSignPrefix(value);
    }

    /** Signed, with "%" added when withPercent and not there yet. */
    public static String formatYield(String value, boolean withPercent) {
        String signed = withSignPrefix(value);
        // The percent check runs on the signed result, so a dash placeholder is left alone and an
        // existing sign is kept: a signed value of "+1.23" with withPercent true becomes "+1.23%",
        // while "+1.23%" or "--" come back unchanged.
        return withPercent && !"--".equals(signed) && !signed.endsWith("%") ? signed + "%" : signed;
    }

    /** The whole text in the colour. */
    public static SpannableString getColoredText(String text, float value, int color) {
        // A null text gives an empty span, unlike getSizedTextByRegex below, which returns "--".
        SpannableString span = new SpannableString(text == null ? "" : text);
        span.setSpan(new ForegroundColorSpan(color), 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /** The first occurrence of part at sizeDp. */
    public static SpannableString getSizedText(String text, String part, int sizeDp) {
        return applyAbsoluteSizeSpan24(text, part, sizeDp);
    }

    /** Every match of regex at sizeDp. */
    public static SpannableString getSizedTextByRegex(String text, String regex, int sizeDp) {
        if (text == null || text.isEmpty()) return new SpannableString("--");
        SpannableString span = new SpannableString(text);
        // The pattern is compiled on each call, and an invalid regex throws PatternSyntaxException
        // to the caller.
        Matcher m = Pattern.compile(regex).matcher(text);
        while (m.find()) {
            // Zero-length matches are skipped, since a pattern such as \d* also matches empty
            // positions; for "12.5%" and "%" the span covers index 4 to 5.
            if (m.end() > m.start()) {
                span.setSpan(new AbsoluteSizeSpan(sizeDp, true), m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return span;
    }

    public static int getNameTextSize(String name, int defaultSize) {
        return getAdaptiveTextSize(name, defaultSize);
    }

    public static int getNumberTextSize(String text, int maxSize, int minSize, int maxLength) {
        return getAdaptiveSizeByLength(text, maxSize, minSize, maxLength);
    }

    public static int textSizeFor(String text) {
        return getTextLengthSize(text);
    }
}
