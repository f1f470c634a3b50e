// Stand-in for the Logan logger library (com.dianping.logan), which no registry here serves.
package com.dianping.logan;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Day keys of the log files: each day's file is named by the millis of that day's start.
 */
public class Util {
    private static final String DATE_FORMAT = "yyyy-MM-dd";

    /** The start of today, in millis. */
    public static long getCurrentTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** The date "yyyy-MM-dd" of a time. */
    public static String getDateStr(long time) {
        return new SimpleDateFormat(DATE_FORMAT, Locale.US).format(new Date(time));
    }

    /** The start of a "yyyy-MM-dd" day in millis, -1 when the text is no such date. */
    static long getDayMillis(String date) {
        try {
            return new SimpleDateFormat(DATE_FORMAT, Locale.US).parse(date).getTime();
        } catch (ParseException | RuntimeException e) {
            return -1L;
        }
    }
}
