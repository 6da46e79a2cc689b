package util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date helpers of the month calendar card: today's date (kept until loadToday reads the clock
 * again), month lengths, the column of a month's first day (weeks start on Sunday) and the days
 * that cannot be picked (Saturdays and Sundays, on which the market has no data).
 */
public class DateUtils {

    private static Calendar today;

    private DateUtils() {
    }

    /** Reads today's date from the clock. */
    public static void loadToday() {
        today = Calendar.getInstance();
    }

    /**
     * Loads the marked (closed) days: the app ships no holiday list, so only the weekend is
     * marked, which isDisabled works out from the date itself.
     */
    public static void loadMarks() {
    }

    public static Calendar getCalendar() {
        if (today == null) {
            loadToday();
        }
        return today;
    }

    public static int getCurrentYear() {
        return getCalendar().get(Calendar.YEAR);
    }

    /** 1-12. */
    public static int getCurrentMonth() {
        return getCalendar().get(Calendar.MONTH) + 1;
    }

    public static int getCurrentDay() {
        return getCalendar().get(Calendar.DAY_OF_MONTH);
    }

    /** Days of month (1-12; 0 is December of the year before, 13 January of the next). */
    public static int daysInMonth(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** Column (0 = Sunday .. 6 = Saturday) of the first day of the month. */
    public static int firstWeekOffset(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
    }

    /** Whether the day ("yyyy-M-d", zero padding allowed) falls on a weekend; unreadable text is not disabled. */
    public static boolean isDisabled(String date) {
        if (date == null) {
            return false;
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-M-d", Locale.CHINA);
            format.setLenient(false);
            Calendar c = Calendar.getInstance();
            c.setTime(format.parse(date));
            int day = c.get(Calendar.DAY_OF_WEEK);
            return day == Calendar.SATURDAY || day == Calendar.SUNDAY;
        } catch (ParseException e) {
            return false;
        }
    }
}
