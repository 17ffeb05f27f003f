package com.alrolix.baselib.view.datepicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Converts between dates shown as "yyyy-MM-dd" (or "yyyy-MM-dd HH:mm" with time) and
 * millisecond timestamps, in the default time zone.
 */
public class DateFormatUtils {
    private static final String DATE_FORMAT = "yyyy-MM-dd";
    private static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm";

    /**
     * Returns 0 when the text is empty or not such a date.
     */
    public static long str2Long(String dateStr, boolean withTime) {
        if (dateStr == null || dateStr.trim().isEmpty()) {
            return 0;
        }
        try {
            return new SimpleDateFormat(withTime ? DATE_TIME_FORMAT : DATE_FORMAT).parse(dateStr.trim()).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public static String long2Str(long timestamp, boolean withTime) {
        return new SimpleDateFormat(withTime ? DATE_TIME_FORMAT : DATE_FORMAT).format(new Date(timestamp));
    }
}
