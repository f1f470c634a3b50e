/*
 * Computes millisecond timestamps for hour and day boundaries in the device's default time zone,
 * and converts between those and "yyyyMMdd" strings. Day starts come either from Time fields that
 * are zeroed and converted, or from Julian day numbers. isFirstStartToday and needReportReboot
 * keep the last day they returned true in static fields under the class lock. Each of them is true
 * at most once per local day in a process.
 */
package com.ixrovo.pedometer.coremodule.util;

import android.os.SystemClock;
import android.text.format.Time;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * utility class for time calculation.
 */
public class TimeUtil {

    // 获得当前时间的小时起始. 如当前时间为: 07-23 17:08:35, 则当前时间的小时起始为: 07-23 17:00:00
    public static long getCurrentHourStart() {
        Time now = new Time();
        now.setToNow();
        // Only the minute and second are zeroed, so the hour is kept; toMillis(true) works out
        // daylight saving itself instead of trusting the isDst field.
        now.minute = 0;
        now.second = 0;

        return now.toMillis(true);
    }

    // 获得指定时间的小时起始. 如指定时间为: 07-23 17:08:35, 则指定时间的小时起始为: 07-23 17:00:00
    public static long getHourStart(long millis) {
        Time time = new Time();
        time.set(millis);
        time.minute = 0;
        time.second = 0;
        return time.toMillis(true);
    }

    // 获得指定时间的天起始. 如指定时间为: 07-23 17:08:35, 则指定时间的天起始为: 07-23 00:00:00
    public static long getDayStart(long millis) {
        Time time = new Time();
        time.set(millis);
        // The fields are in local time, so the result is local midnight of that date.
        time.minute = 0;
        time.hour = 0;
        time.second = 0;
        return time.toMillis(true);
    }

    public static long getNow() {
        Time now = new Time();
        now.setToNow();
        return now.toMillis(true);
    }

    // transform a date string in the following format to milliseconds: 20130808
    public static long parseDateMillis(String dateString) {
        String pattern = "yyyyMMdd";

        // A new formatter is made on each call, in the default zone, so "20130808" parses to local
        // midnight on 8 Aug 2013.
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.getDefault());

        Date date = new Date();
        // On unparsable text the exception is printed, and the current time from new Date() is
        // returned instead.
        try {
            date = dateFormat.parse(dateString);
        } catch (ParseException e) {
            ThrowableExtension.printStackTrace(e);
        }

        return date.getTime();
    }

    // transform a date string in the following format to Date object: 20130808
    public static Date parseDate(String dateString) {
        String pattern = "yyyyMMdd";

        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.getDefault());

        // As in parseDateMillis, bad text yields the current time rather than an error.
        Date date = new Date();
        try {
            date = dateFormat.parse(dateString);
        } catch (ParseException e) {
            ThrowableExtension.printStackTrace(e);
        }

        return date;
    }

    // transform a milliseconds to date string in the following format: 20130808
    public static String formatDate(long timeInMillis) {
        String pattern = "yyyyMMdd";

        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.getDefault());

        Date temp = new Date(timeInMillis);
        String date = dateFormat.format(temp);

        return date;
    }

    // 返回当前天 减 30 天后 的起始时间，如当前时间为08-11 13:20:01，则返回07-12 00:00:00的时间戳
    public static long getStartMinus30Days() {
        Time time = new Time();
        // gmtoff is in seconds, hence the division of the millisecond offset by 1000.
        long now = System.currentTimeMillis();
        // getOffset gives milliseconds including daylight saving; UTC+8 gives 28800000 / 1000 =
        // 28800, so today is the local calendar day number.
        int today = Time.getJulianDay(now, TimeZone.getDefault()
                .getOffset(now) / 1000);
        int minus30Day = today - 30;
        // setJulianDay places the time at local midnight of that day number.
        time.setJulianDay(minus30Day);

        // 返回UNIX时间戳
        return time.toMillis(true);
    }

    // 返回当前天 减 7 天后 的起始时间，如当前时间为08-11 13:20:01，则返回08-04 00:00:00的时间戳
    public static long getStartMinus7Days() {
        Time time = new Time();
        long now = System.currentTimeMillis();
        int today = Time.getJulianDay(now, TimeZone.getDefault()
                .getOffset(now) / 1000);
        int minus7Days = today - 7;
        time.setJulianDay(minus7Days);

        // 返回UNIX时间戳
        return time.toMillis(true);
    }

    // 返回传入毫秒时间的年份，如传入2016年的毫秒数，则返回2016
    public static int getYear(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar.get(Calendar.YEAR);
    }

    // 返回传入的时间与当前时间相差的年数
    public static int getYearsSince(long time) {
        Calendar rightNow = Calendar.getInstance();
        rightNow.setTimeInMillis(new Date().getTime());
        // This compares calendar year numbers, not full years elapsed; a time on 31 Dec 2015
        // checked on 1 Jan 2016 gives 1.
        return rightNow.get(Calendar.YEAR) - getYear(time);
    }

    // 获得指定时间的天起始. 如指定时间为: 07-23 17:08:35, 传递三天, 则指定时间的天起始为: 07-20 00:00:00
    public static long getDayStartDaysAgo(long timeInMillis, int daysAgo) {
        Time time = new Time();
        int dstDayInt = Time.getJulianDay(timeInMillis, TimeZone.getDefault()
                .getOffset(timeInMillis) / 1000) - daysAgo;
        time.setJulianDay(dstDayInt);

        // 返回UNIX时间戳
        return time.toMillis(true);
    }

    /*
     * 判断当前时间是否处于0点、12点前后或24点前30s内
     */
    public static boolean isNearDayBoundary() {
        long now = System.currentTimeMillis();

        long timeDayStart = getDayStart(now);

        long timeDayMiddle = timeDayStart + 12 * 60 * 60 * 1000L;

        long timeDayEnd = timeDayStart + 24 * 60 * 60 * 1000L;

        // There are three 60-second windows: the first 30 s after midnight, 30 s either side of
        // noon, and the last 30 s before start + 24 h. At 11:59:45, now is at or past noon - 30 s,
        // so the result is true.
        if (now <= (timeDayStart + 30 * 1000L)) {
            // 0点
            return true;
        } else if (now >= (timeDayMiddle - 30 * 1000L) && now <= (timeDayMiddle + 30 * 1000L)) {
            // 12点
            return true;
        } else if (now >= (timeDayEnd - 30 * 1000L)) {
            // 24点
            return true;
        }

        return false;
    }

    /**
     * Start-of-day values of the last day each method returned true; both begin at 0, so the first
     * call in a process never matches today.
     */
    private static long lastStartDay;
    private static long lastRebootReportDay;

    /**
     * End of the step window: the end of today (the start of tomorrow).
     */
    public static long getEndTime() {
        return getDayStartDaysAgo(System.currentTimeMillis(), -1);
    }

    /**
     * True on the first call of a day in this process.
     */
    public static synchronized boolean isFirstStartToday() {
        // The method is synchronized, so two threads calling at the start of a day cannot both
        // receive true.
        long today = getDayStart(System.currentTimeMillis());
        if (today != lastStartDay) {
            lastStartDay = today;
            return true;
        }
        return false;
    }

    /**
     * True once a day when the phone was restarted today.
     */
    public static synchronized boolean needReportReboot() {
        long today = getDayStart(System.currentTimeMillis());
        // The day is recorded only when a reboot happened today, so a later call on the same day
        // returns false after the first true.
        if (today != lastRebootReportDay && isRebootedToday()) {
            lastRebootReportDay = today;
            return true;
        }
        return false;
    }

    /*
     * 判断系统是否在今天进行过重启
     */
    public static boolean isRebootedToday() {
        try {
            long now = System.currentTimeMillis();
            long currentDayStart = getDayStart(now);

            // Milliseconds since local midnight. elapsedRealtime counts time since boot, deep
            // sleep included. At 10:00, an uptime of 3 h is 10800000 ms, which is at most 36000000
            // ms, so the boot was today.
            long timeAfterBootToNow = now - currentDayStart;
            if (timeAfterBootToNow < 0) {
                return false;
            }

            // 开机时长不超过今天已过去的时间, 则认为今天启动过
            return SystemClock.elapsedRealtime() <= timeAfterBootToNow;
        } catch (Exception e) {
            return false;
        }
    }
}
