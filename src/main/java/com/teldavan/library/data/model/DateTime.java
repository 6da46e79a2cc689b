/*
 * Splits a date-time text into six int fields. getInstance collects each run of digits. A lone run
 * of 8 or more digits is read as packed year (4 digits), then month, day, hour, minute and second
 * (2 each). Otherwise the runs fill year to second in order and runs past the sixth are dropped.
 * Unfilled fields, like all fields of a null text, stay 0.
 */
package com.teldavan.library.data.model;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The fields of a server date-time text, either with separators ("2024-05-06 09:30:00", "2024/5/6 9:30")
 * or packed digits ("20240506093000"). Missing fields are 0.
 */
public class DateTime {

    private static final Pattern NUMBER = Pattern.compile("\\d+");

    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    private int second;

    public static DateTime getInstance(String text) {
        DateTime dt = new DateTime();
        if (text == null) {
            return dt;
        }
        List<String> parts = new ArrayList<>();
        Matcher m = NUMBER.matcher(text);
        while (m.find()) {
            parts.add(m.group());
        }
        // One run shorter than 8 digits, such as "2024", goes to the else branch and sets only the
        // year.
        if (parts.size() == 1 && parts.get(0).length() >= 8) {
            String d = parts.get(0);
            dt.year = parse(d, 0, 4);
            dt.month = parse(d, 4, 6);
            dt.day = parse(d, 6, 8);
            dt.hour = parse(d, 8, 10);
            dt.minute = parse(d, 10, 12);
            dt.second = parse(d, 12, 14);
        } else {
            int[] f = new int[6];
            for (int i = 0; i < parts.size() && i < 6; i++) {
                f[i] = toInt(parts.get(i));
            }
            dt.year = f[0];
            dt.month = f[1];
            dt.day = f[2];
            dt.hour = f[3];
            dt.minute = f[4];
            dt.second = f[5];
        }
        return dt;
    }

    /**
     * Gives 0 when s ends before to, so a packed "20240506" yields hour, minute and second 0
     * instead of throwing.
     */
    private static int parse(String s, int from, int to) {
        return s.length() >= to ? toInt(s.substring(from, to)) : 0;
    }

    /**
     * A digit run too long for an int gives 0 instead of throwing.
     */
    private static int toInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String two(int v) {
        return v < 10 ? "0" + v : String.valueOf(v);
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public int getSecond() {
        return second;
    }

    /** The month as two digits, e.g. "05". */
    public String getMonthWith2Numbers() {
        return two(month);
    }

    public String getDayWith2Numbers() {
        return two(day);
    }
}
