/*
 * Holds one shared day-precision formatter with the Chinese locale. The private constructor means
 * the class is only a holder.
 */
package com.talrevel.stock.tool;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Shared date formats.
 */
public class DateFormats {

    /** Day precision, e.g. 2030-01-31. */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    private DateFormats() {
    }
}
