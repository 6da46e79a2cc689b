package com.tordevik.trade.tools;

import android.os.Build;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import util3.StringUtils2;

/** The broker screens' text, number, date and price-precision helpers. */
public class BrokerCommonUtils {

    private BrokerCommonUtils() {
    }

    /** Null, empty or "null". */
    public static boolean isNull(CharSequence text) {
        return StringUtils2.isEmpty(text);
    }

    public static boolean isEmpty(CharSequence text) {
        return StringUtils2.isEmpty(text);
    }

    public static int getSDKVersion() {
        return Build.VERSION.SDK_INT;
    }

    /** "Last updated" time for pull-to-refresh labels. */
    public static String getLastTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /** True when the start date is not after the end date. */
    public static boolean compareDate(String startDate, String endDate) {
        return StringUtils2.isDateRangeValid(startDate, endDate);
    }

    public static String toUTF8Str(byte[] data) {
        return data == null ? null : new String(data, StandardCharsets.UTF_8);
    }

    // ---- arithmetic ----

    public static Double add(double a, double b) {
        return StringUtils2.add(a, b);
    }

    public static Double sub(double a, double b) {
        return StringUtils2.subtract(a, b);
    }

    public static double multiply(double a, double b) {
        return StringUtils2.multiply(a, b);
    }

    public static double divide(double a, double b, int scale) {
        return StringUtils2.divide(a, b, scale);
    }

    // ---- prices ----

    /** The value rounded half up to the given decimals, as text (e.g. 1.005, 2 gives "1.01"). */
    public static String getDecimal(double value, int decimals) {
        return new BigDecimal(Double.toString(value)).setScale(Math.max(decimals, 0), RoundingMode.HALF_UP).toPlainString();
    }

    public static String getDecimal(float value, int decimals) {
        return getDecimal(Double.parseDouble(Float.toString(value)), decimals);
    }

    /** Two decimals. */
    public static String getDecimal(float value) {
        return getDecimal(value, 2);
    }

    /** Three decimals. */
    public static String getDecimal3(float value) {
        return getDecimal(value, 3);
    }

    /** The number of decimals a price is quoted with, e.g. "10.125" gives 3; 2 when unknown. */
    public static int getPrecisionCount(String price) {
        if (price == null) return 2;
        String p = price.trim();
        int dot = p.indexOf('.');
        if (dot < 0) return StringUtils2.isNumber(p) ? 0 : 2;
        int count = p.length() - dot - 1;
        return count > 0 ? count : 2;
    }

    /** The price tick that matches the price's decimals, e.g. "10.125" gives 0.001. */
    public static float getPrecision(String price) {
        return (float) Math.pow(10, -getPrecisionCount(price));
    }

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public static boolean isMobileNO(String mobile) {
        return mobile != null && mobile.matches("1\\d{10}");
    }
}
