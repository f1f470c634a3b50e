package com.ixrovo.hm.sdk.android.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Days and dates of the health pages (local time).
 */
public class DateUtil {

    private DateUtil() {
    }

    /** Midnight at the start of the day of the time. */
    public static long getDayStartTimer(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static boolean isToday(long time) {
        return getDayStartTimer(time) == getDayStartTimer(System.currentTimeMillis());
    }

    /** A day after today. */
    public static boolean isFuture(long time) {
        return getDayStartTimer(time) > getDayStartTimer(System.currentTimeMillis());
    }

    /** A day before today. */
    public static boolean isPast(long time) {
        return getDayStartTimer(time) < getDayStartTimer(System.currentTimeMillis());
    }

    /** The month and day of the time in the given pattern (e.g. "MM月dd日"). */
    public static String getHcMMdd(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    /** The time as the request wants it (the pattern given). */
    public static String getRequestDate(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    /** The time as the page shows it (the pattern given). */
    public static String getDisplayDate(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }
}
