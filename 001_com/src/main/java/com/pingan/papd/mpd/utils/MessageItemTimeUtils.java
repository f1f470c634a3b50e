/*
 * Turns a message timestamp into a short display label relative to the current clock, using
 * calendar fields in the device's default time zone. formatRelativeTime returns the first bucket
 * that matches, in this order: under a minute, under an hour, same day, yesterday, the day before,
 * same year, and otherwise a full date. Labels come from app string resources read through the
 * application context; dates come from SimpleDateFormat patterns.
 */
package com.pingan.papd.mpd.utils;

import android.content.Context;

import com.pingan.papd.PriDocApplication;
import com.pingan.papd.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class MessageItemTimeUtils {

    public static boolean isSameDay(long date1, long date2) {
        GregorianCalendar cal1 = new GregorianCalendar();
        cal1.setTimeInMillis(date1);

        GregorianCalendar cal2 = new GregorianCalendar();
        cal2.setTimeInMillis(date2);

        return isSameYearCalendar(cal1, cal2) && cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR);
    }

    public static String formatDate(String pattern, long date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        return simpleDateFormat.format(new Date(date));
    }

    public static boolean isSameYearCalendar(GregorianCalendar gc1, GregorianCalendar gc2) {
        return gc1.get(Calendar.YEAR) == gc2.get(Calendar.YEAR);
    }

    public static boolean isSameYear(long date1, long date2) {
        GregorianCalendar cal1 = new GregorianCalendar();
        cal1.setTimeInMillis(date1);

        GregorianCalendar cal2 = new GregorianCalendar();
        cal2.setTimeInMillis(date2);

        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR);
    }

    /**
     * Compares day-of-year only when both times fall in the same calendar year, so Jan 1 against
     * the previous Dec 31 gives false, not an offset of 1.
     */
    public static boolean isDayOffset(long date1, long date2, int offset) {
        GregorianCalendar cal1 = new GregorianCalendar();
        cal1.setTimeInMillis(date1);

        GregorianCalendar cal2 = new GregorianCalendar();
        cal2.setTimeInMillis(date2);

        if (cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)) {
            return cal1.get(Calendar.DAY_OF_YEAR) - cal2.get(Calendar.DAY_OF_YEAR) == offset;
        }

        return false;
    }

    public static String formatRelativeTime(long timestamp) {
        long now = System.currentTimeMillis();
        // Elapsed seconds since the timestamp; a timestamp in the future makes this negative.
        int seconds = (int) ((now - timestamp) / 1000);
        if (seconds >= 0) {
            if (seconds < 60)
                return getString2(R.string.msg_time_latter);

            if (seconds < 60 * 60) {
                String fmt = getString2(R.string.msg_time_five_minute_age);
                // e.g. 150 seconds gives minute 2, which is passed to the resource format string.
                int minute = seconds / 60;
                return String.format(fmt, minute);
            }

            if (isSameDay(now, timestamp))
                return formatDate("HH:mm", timestamp);

            if (isDayOffset(now, timestamp, 1))
                return getString2(R.string.msg_time_yesterday);

            if (isDayOffset(now, timestamp, 2))
                return getString2(R.string.msg_time_before_yesterday);

            // Same-year dates older than two days show as month-day; anything from another year,
            // even yesterday across New Year, falls through to the full date below.
            if (isSameYear(now, timestamp))
                return formatDate("MM-dd", timestamp);

            return formatDate("yyyy-MM-dd", timestamp);

        } else {
            // time error
            if (seconds < -60 * 10) {
                // A timestamp more than ten minutes in the future shows today's date taken from
                // now, not from the timestamp; a smaller skew falls through to the just-now label.
                return formatDate("yyyy-MM-dd", now);
            }
        }

        return getString2(R.string.msg_time_latter);
    }


    private static String getString2(int id) {
        Context context = PriDocApplication.getAppContext();
        return context.getResources().getString(id);
    }

}
