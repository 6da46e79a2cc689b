package cn.ixrira.data.utils;

import java.util.Locale;

public class DateUtils {

    /** A minute time held as HHmm, e.g. 930, as "09:30". */
    public static String fromatMinuteTime(int time) {
        return String.format(Locale.US, "%02d:%02d", time / 100, time % 100);
    }
}
