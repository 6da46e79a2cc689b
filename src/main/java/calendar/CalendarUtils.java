package calendar;

import java.util.Calendar;

/**
 * Today's date parts for the calendar dialog; months are 1-based.
 */
public class CalendarUtils {

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static int getCurrentMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getCurrentDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /** The text passed with a "month record" selection. */
    public static String getMonthRecordText() {
        return "月记录";
    }
}
