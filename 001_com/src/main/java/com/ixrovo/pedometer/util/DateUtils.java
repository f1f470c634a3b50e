package com.ixrovo.pedometer.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The date of a walk day as the step pages show it (month and day), and whether a time is today.
 */
public class DateUtils {

    public static String formatDate(long time) {
        return new SimpleDateFormat("M\u6708d\u65e5", Locale.CHINA).format(new Date(time));
    }

    public static boolean isToday(long time) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(time);
        Calendar today = Calendar.getInstance();
        return day.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                && day.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR);
    }
}
