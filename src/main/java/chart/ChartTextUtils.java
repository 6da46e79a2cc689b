package chart;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.color.QuoteFormatter;

/**
 * Text and number helpers of the chart views. Prices come as longs scaled by 10^point, rates as
 * percent x 1000, timestamps as "yyyyMMddHHmm..." texts.
 */
public final class ChartTextUtils {

    private static final int RED = 0xFFFF424A;
    private static final int GREEN = 0xFF00A93B;
    private static final int GREY = 0xFF8997A5;

    /** Set once every older K-line has been loaded: scrolling to the left edge then loads nothing more. */
    public static boolean allDataLoaded = false;

    private ChartTextUtils() {
    }

    public static void drawText(String text, float x, float y, Paint paint, Canvas canvas) {
        QuoteFormatter.drawTextIfPresent(text, x, y, paint, canvas);
    }

    /** Full glyph height of the paint's font. */
    public static int textHeight(Paint paint) {
        return QuoteFormatter.getFontHeight(paint.getFontMetrics());
    }

    public static int getTextHeight(Paint paint) {
        return textHeight(paint);
    }

    public static int fontHeight(Paint.FontMetrics fm) {
        return QuoteFormatter.getFontHeight(fm);
    }

    /** A price scaled by 10^point, e.g. (12345, 2) gives "123.45". */
    public static String formatValue(long value, int point) {
        return QuoteFormatter.formatFixedDecimals(value, point);
    }

    public static String formatPrice(long value, int point) {
        return QuoteFormatter.formatFixedDecimals(value, point);
    }

    /** A rate in percent x 1000, e.g. 5000 gives "5.00%". */
    public static String formatRate(long permille) {
        return QuoteFormatter.formatPercentUnits(permille);
    }

    /** A volume with 万 / 亿 units. */
    public static String formatVolume(long volume) {
        return QuoteFormatter.formatLargeNumber(volume);
    }

    /** "HH:mm" of a timestamp. */
    public static String formatTime(String timestamp) {
        return QuoteFormatter.formatDatePart(timestamp, 1);
    }

    /** A time-axis label; base is the previous label's timestamp, so the year / day is shown only when it changes. */
    public static String formatTime(String timestamp, int scheme, String splitter, String base) {
        return QuoteFormatter.formatDateSmart(timestamp, scheme, splitter, base);
    }

    public static String formatDate(String timestamp, int scheme, String splitter) {
        return QuoteFormatter.formatDateWithSeparator(timestamp, scheme, splitter);
    }

    /** Scheme 0 "yyyy-MM-dd", 1/2 "HH:mm", 3 "MM/dd". */
    public static String formatDate(String timestamp, int scheme) {
        return QuoteFormatter.formatDatePart(timestamp, scheme);
    }

    /** Rounding carry for a value about to be divided by 10: +1 when its last digit is 5 or more (-1 for -5 or less). */
    public static long roundOff(long value) {
        long digit = value % 10;
        return digit >= 5 ? 1 : (digit <= -5 ? -1 : 0);
    }

    public static int roundOff(int value) {
        int digit = value % 10;
        return digit >= 5 ? 1 : (digit <= -5 ? -1 : 0);
    }

    /** Carry for an average price kept with one extra digit (average / 10 + carry). */
    public static long convertAverage(long average) {
        return roundOff(average);
    }

    /** Red for a rise, green for a fall, grey when unchanged. */
    public static int changeColor(int change) {
        return change > 0 ? RED : (change < 0 ? GREEN : GREY);
    }

    /** MACD bar colour: red at or above zero, green below. */
    public static int macdColor(int macd) {
        return macd >= 0 ? RED : GREEN;
    }

    /** Image type of the quote data -> chart draw type (0 time-share, 1 K-line). */
    public static int getDrawType(int imageType) {
        return QuoteFormatter.mapIndexToType(imageType);
    }
}
