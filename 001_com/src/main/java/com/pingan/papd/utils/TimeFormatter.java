package com.pingan.papd.utils;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Times of posts as the lists show them: how long ago within a day, else the date. */
public class TimeFormatter {

    public static String formatTime(long time) {
        return formatTime(time, null);
    }

    public static String formatTime(long time, Context context) {
        long diff = System.currentTimeMillis() - time;
        if (diff >= 0 && diff < 60 * 1000L) {
            return "刚刚";
        }
        if (diff >= 0 && diff < 60 * 60 * 1000L) {
            return (diff / (60 * 1000L)) + "分钟前";
        }
        if (diff >= 0 && diff < 24 * 60 * 60 * 1000L) {
            return (diff / (60 * 60 * 1000L)) + "小时前";
        }
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        String pattern = now.get(Calendar.YEAR) == then.get(Calendar.YEAR) ? "MM-dd HH:mm" : "yyyy-MM-dd HH:mm";
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }
}
