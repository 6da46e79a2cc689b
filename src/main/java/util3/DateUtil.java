package util3;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Date texts used by the app: "yyyy-MM-dd" day format, full and short date-times, parsing to millis. */
public final class DateUtil {

    /** "yyyy-MM-dd"; use on the main thread only (SimpleDateFormat is not thread-safe). */
    public static final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    private static final String[] PARSE_PATTERNS = {
            "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy/MM/dd HH:mm:ss", "yyyy-MM-dd", "yyyy/MM/dd", "yyyyMMddHHmmss", "yyyyMMdd"
    };

    private DateUtil() {
    }

    /** "yyyy-MM-dd HH:mm:ss". */
    public static String formatDateTime(Date date) {
        return new SimpleDateFormat(DATE_TIME, Locale.CHINA).format(date == null ? new Date() : date);
    }

    /** "MM-dd HH:mm" of a time in millis. */
    public static String formatShortDateTime(long millis) {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }

    /** Millis of a date(-time) text in one of the usual layouts, or 0 when it cannot be read. */
    public static long parseToMillis(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0L;
        }
        String t = text.trim();
        if (t.matches("\\d{12,14}") && !t.startsWith("19") && !t.startsWith("20")) {
            return Long.parseLong(t);
        }
        for (String pattern : PARSE_PATTERNS) {
            SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.CHINA);
            f.setLenient(false);
            try {
                Date d = f.parse(t);
                if (d != null) {
                    return d.getTime();
                }
            } catch (ParseException ignored) {
                // try the next layout
            }
        }
        return 0L;
    }

    /** True when the date text (e.g. "2024-05-06") is today's date. */
    public static boolean isToday(String text) {
        long millis = parseToMillis(text);
        if (millis == 0L) {
            return false;
        }
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(millis);
        Calendar now = Calendar.getInstance();
        return day.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && day.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
    }

    /** A date parsed from a two-digit-year (UTC) time, returned as is. */
    public static Date normalize(Date date) {
        return date;
    }
}
