package com.ixrovo.androidtools;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /** heart-rate records older than this many days are not kept */
    private static final int EFFECTIVE_DAYS = 7;

    public static String formatTime(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * A play position or duration (ms) as m:ss, or h:mm:ss from an hour on.
     */
    public static String formatTime(long millis) {
        long totalSeconds = Math.max(0, millis) / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * A message time: HH:mm today, MM-dd HH:mm this year, yyyy-MM-dd before.
     */
    public static String formatTime(long millis, Context context) {
        if (isToday(millis)) {
            return formatTime(millis, "HH:mm");
        }
        if (isThisYear(millis)) {
            return formatTime(millis, "MM-dd HH:mm");
        }
        return formatTime(millis, "yyyy-MM-dd");
    }

    /**
     * A row of the message box: HH:mm today, MM-dd this year, yyyy-MM-dd before.
     */
    public static String formatMessageBoxTime(long millis, Context context) {
        if (isToday(millis)) {
            return formatTime(millis, "HH:mm");
        }
        if (isThisYear(millis)) {
            return formatTime(millis, "MM-dd");
        }
        return formatTime(millis, "yyyy-MM-dd");
    }

    /**
     * A template message: the full time, without the year in this year.
     */
    public static String formatTemplateTime(long millis, Context context) {
        if (isThisYear(millis)) {
            return formatTime(millis, "MM-dd HH:mm");
        }
        return formatTime(millis, "yyyy-MM-dd HH:mm");
    }

    /** The day as the step store keys it (walkDate), e.g. 20181230. */
    public static String formatDay(long millis) {
        return formatTime(millis, "yyyyMMdd");
    }

    public static boolean isToday(long millis) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        return now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
    }

    private static boolean isThisYear(long millis) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        return now.get(Calendar.YEAR) == then.get(Calendar.YEAR);
    }

    /**
     * The start of the day EFFECTIVE_DAYS - 1 days ago (ms): records before it are out of date.
     */
    public static long getEarliestEffectiveTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.DAY_OF_YEAR, -(EFFECTIVE_DAYS - 1));
        return calendar.getTimeInMillis();
    }
}
