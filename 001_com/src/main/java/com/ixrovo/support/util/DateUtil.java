package com.ixrovo.support.util;

import java.util.Calendar;

/**
 * Today as a day number (a stored day is earlier than today exactly when today is a later day),
 * and times moved by an amount of a unit.
 */
public class DateUtil {

    /** Today as yyyyMMdd, for example 20240131. */
    public static long getCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.YEAR) * 10000L
                + (calendar.get(Calendar.MONTH) + 1) * 100L
                + calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * The time moved by amount units; unit 1 second, 2 minute, 3 hour, 4 day, 5 month, 6 year.
     */
    public static long a(long timeMillis, int unit, int amount) {
        int field;
        switch (unit) {
            case 1:
                field = Calendar.SECOND;
                break;
            case 2:
                field = Calendar.MINUTE;
                break;
            case 3:
                field = Calendar.HOUR_OF_DAY;
                break;
            case 4:
                field = Calendar.DAY_OF_MONTH;
                break;
            case 5:
                field = Calendar.MONTH;
                break;
            case 6:
                field = Calendar.YEAR;
                break;
            default:
                return timeMillis;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        calendar.add(field, amount);
        return calendar.getTimeInMillis();
    }
}
