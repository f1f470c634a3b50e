package com.pingan.im.core.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date texts of the IM screens.
 */
public class DateUtil {

    public static String long2String(long time, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(time);
    }

    /**
     * The time of the text in the format, or 0 when it cannot be read.
     */
    public static long string2Long(String text, String format) {
        if (text == null) {
            return 0;
        }
        try {
            return new SimpleDateFormat(format, Locale.getDefault()).parse(text).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * True when both times fall on the same calendar day.
     */
    public static boolean compareTimes(long a, long b) {
        Calendar ca = Calendar.getInstance();
        ca.setTimeInMillis(a);
        Calendar cb = Calendar.getInstance();
        cb.setTimeInMillis(b);
        return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR)
                && ca.get(Calendar.DAY_OF_YEAR) == cb.get(Calendar.DAY_OF_YEAR);
    }
}
