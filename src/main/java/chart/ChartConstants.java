package chart;

import app.color.QuoteFormatter;

/** Label layouts of the K-line chart (schemes of the QuoteFormatter date helpers) and draw-type mapping. */
public final class ChartConstants {

    /** Scheme of the time-axis labels (QuoteFormatter.formatDateSmart): 0 "MM/dd" within a year, 2 "HH:mm" within a day. */
    private static int timeScheme = 0;
    /** Scheme of the cursor date (QuoteFormatter.formatDateWithSeparator): 0 "yyyy-MM-dd", 2 "MM-dd HH:mm". */
    private static int dateScheme = 0;

    private ChartConstants() {
    }

    public static int timeFormat() {
        return timeScheme;
    }

    public static int getDateFormat() {
        return dateScheme;
    }

    /** Day and longer periods label dates; minute periods label times. */
    public static void setMinutePeriod(boolean minute) {
        timeScheme = minute ? 2 : 0;
        dateScheme = minute ? 2 : 0;
    }

    /** Image type of the quote data -> chart draw type (0 time-share, 1 K-line). */
    public static int toDrawType(int imageType) {
        return QuoteFormatter.mapIndexToType(imageType);
    }
}
