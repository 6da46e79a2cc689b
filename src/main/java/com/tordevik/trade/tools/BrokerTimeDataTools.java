/*
 * Both methods trim their input and reshape only all-digit text of an exact length; getDateString
 * reuses getFormatData for the date half of a 14-digit stamp and calls itself for the time half.
 */
package com.tordevik.trade.tools;

/**
 * Formats the broker's compact dates and times: "20240105" as "2024-01-05", "093015" as
 * "09:30:15". Other text is returned unchanged, null as "".
 */
public class BrokerTimeDataTools {

    public static String getFormatData(String date) {
        if (date == null) {
            return "";
        }
        String value = date.trim();
        if (value.length() == 8 && isDigits(value)) {
            return value.substring(0, 4) + "-" + value.substring(4, 6) + "-" + value.substring(6, 8);
        }
        return value;
    }

    public static String getDateString(String time) {
        if (time == null) {
            return "";
        }
        String value = time.trim();
        if (!isDigits(value)) {
            return value;
        }
        // A five-digit time whose leading zero was lost, such as 93015, is padded to 093015 so the
        // six-digit case below handles it.
        if (value.length() == 5) {
            value = "0" + value;
        }
        if (value.length() == 6) {
            return value.substring(0, 2) + ":" + value.substring(2, 4) + ":" + value.substring(4, 6);
        }
        // A 14-digit stamp such as 20240105093015 becomes "2024-01-05 09:30:15".
        if (value.length() == 14) {
            return getFormatData(value.substring(0, 8)) + " " + getDateString(value.substring(8));
        }
        return value;
    }

    /**
     * Empty text counts as not digits, so both callers return an empty input unchanged.
     */
    private static boolean isDigits(String value) {
        if (value.length() == 0) {
            return false;
        }
        for (int i = 0; i < value.length(); i++) {
            if (!Character.isDigit(value.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
