package com.pingan.date;

import java.util.Calendar;

/**
 * Day values of the patient archives: a birthday is the start of its day (local time), and an
 * archive whose birthday was never set holds today's start (the default birthday).
 */
public class DateUtil2 {

    /** The start of today, local time, in milliseconds. */
    public static long today() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** The birthday of an archive whose birthday is not set. */
    public static long getDefaultBirthday() {
        return today();
    }
}
