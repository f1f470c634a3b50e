package com.ixrovo.support.util;

import java.util.Calendar;

/**
 * Today as a day number: a stored day is earlier than today exactly when today is a later day.
 */
public class DateUtil {

    /** Today as yyyyMMdd, for example 20240131. */
    public static long getCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.YEAR) * 10000L
                + (calendar.get(Calendar.MONTH) + 1) * 100L
                + calendar.get(Calendar.DAY_OF_MONTH);
    }
}
