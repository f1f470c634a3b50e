/*
 * Turns millisecond timestamps into the short relative time text shown on message items, and
 * provides the calendar comparisons that choice relies on. getRelativeTimeText measures a
 * timestamp's age against the device clock and picks, from youngest to oldest: a just-now string,
 * a minutes-ago string, a clock time, yesterday, the day before yesterday, a month-day date, or a
 * full date. Every comparison builds GregorianCalendar instances in the default time zone, and day
 * offsets are only counted within one calendar year.
 */
package com.pingan.papd.medical.mainpage.utils;

import com.pingan.papd.PriDocApplication;
import com.pingan.papd.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

public class MessageItemTimeUtils {

    /**
     * True only when both instants share year and day-of-year in the default time zone; 23:59 and
     * 00:01 of the next day are different days.
     */
    public static boolean isSameDay(long time1, long time2) {
        GregorianCalendar gregorianCalendar = new GregorianCalendar();
        gregorianCalendar.setTimeInMillis(time1);
        GregorianCalendar gregorianCalendar1 = new GregorianCalendar();
        gregorianCalendar1.setTimeInMillis(time2);
        return isSameYear(gregorianCalendar, gregorianCalendar1) &&
                (gregorianCalendar.get(GregorianCalendar.DAY_OF_YEAR) == gregorianCalendar1.get(GregorianCalendar.DAY_OF_YEAR));
    }

    /**
     * Builds a new SimpleDateFormat on each call using the default locale and time zone; an
     * invalid pattern makes SimpleDateFormat throw IllegalArgumentException.
     */
    public static String formatTime(String format, long time1) {

        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(new Date(time1));
    }

    public static boolean isSameYear(GregorianCalendar calendar1, GregorianCalendar calendar2) {
        return calendar1.get(GregorianCalendar.YEAR)
                == calendar2.get(GregorianCalendar.YEAR);
    }

    public static boolean isSameYearByMillis(long time1, long time2) {
        GregorianCalendar calendar1 = new GregorianCalendar();
        calendar1.setTimeInMillis(time1);
        GregorianCalendar calendar2 = new GregorianCalendar();
        calendar2.setTimeInMillis(time2);
        return isSameYear(calendar1, calendar2);
    }

    /**
     * True when time1 is exactly offset days after time2 by day-of-year. Instants in different
     * years always give false, so 1 January compared with 31 December is not a one-day offset.
     */
    public static boolean isDayOffset(long time1, long time2, int offset) {
        GregorianCalendar calendar1 = new GregorianCalendar();
        calendar1.setTimeInMillis(time1);
        GregorianCalendar calendar2 = new GregorianCalendar();
        calendar2.setTimeInMillis(time2);
        if (isSameYear(calendar1, calendar2)) {
            int diff = calendar1.get(GregorianCalendar.DAY_OF_YEAR)
                    - calendar2.get(GregorianCalendar.DAY_OF_YEAR);

            return diff == offset;
        }

        return false;
    }


    // time : 以时间戳为准
    public static String getRelativeTimeText(long time) {
        long current = System.currentTimeMillis();
        String resultMyString;

        // 本地时间可能会早于服务器的时间，
        // 这里当误差在十分钟内的都返回 msg_time_latter；
        // 大于１０分钟时，显示当前日期；

        int diffSeconds = (int) ((current - time) / 1000);
        // The division truncates toward zero, so 59.9 seconds counts as 59. A timestamp 90 minutes
        // old at 10:00 gives 5400 seconds, skips both short-age branches and, being the same day,
        // shows 08:30.
        if (diffSeconds >= 0) {
            if (diffSeconds < 60) {
                resultMyString = getResourceString(R.string.msg_time_latter);
            } else if (diffSeconds < 60 * 60) {
                // Whole minutes only, e.g. 150 seconds gives 2, which is filled into the
                // minutes-ago format string.
                int minutes = diffSeconds / 60;
                resultMyString = String.format(getResourceString(R.string
                        .msg_time_five_minute_age), minutes);
            } else if (isSameDay(current, time)) {
                resultMyString = formatTime("HH:mm", time);
            } else if (isDayOffset(current, time, 1)) {
                resultMyString = getResourceString(R.string.msg_time_yesterday);
            } else if (isDayOffset(current, time, 2)) {
                resultMyString = getResourceString(R.string.msg_time_before_yesterday);
            } else if (isSameYearByMillis(current, time)) {
                resultMyString = formatTime("MM-dd", time);
            } else {

                resultMyString = formatTime("yyyy-MM-dd", time);
            }
        } else {
            // The bound is inclusive: a timestamp exactly 600 seconds ahead still counts as just
            // now.
            if (diffSeconds >= -60 * 10) {

                resultMyString = getResourceString(R.string.msg_time_latter);
            } else {
                resultMyString = formatTime("yyyy-MM-dd", current);
            }
        }
        return resultMyString;
    }

    /**
     * Strings are read through the application context's resources, so they follow the app's
     * current locale.
     */
    private static String getResourceString(int resId) {
        return PriDocApplication.getAppContext().getResources().getString(resId);
    }
}
