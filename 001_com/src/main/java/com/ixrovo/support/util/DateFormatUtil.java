package com.ixrovo.support.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Every call builds its own SimpleDateFormat, so no formatter instance is shared between threads.
 */
public class DateFormatUtil {

    /**
     * Format time millis with default pattern
     *
     * @param timeMillis pass System.currentTimeMillis()
     * @return the time formatted as "yyyy-MM-dd HH:mm:ss"
     */
    @Nullable
    public static String formatDefault(long timeMillis) {
        return formatWithPattern(timeMillis, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Format time millis with the specified pattern
     *
     * @param timeMillis pass System.currentTimeMillis()
     * @param pattern    the format pattern like "yyyy.MM.dd HH:mm:ss"
     * @return the result format like: "2015.06.04 13:41:19"
     */
    @Nullable
    public static String formatWithPattern(long timeMillis, @NonNull String pattern) {
        // The locale is read at call time, so month and day names follow the device setting when
        // the pattern spells them out.
        Locale locale = Locale.getDefault();
        return formatWithPatternLocale(timeMillis, pattern, locale);
    }

    /**
     * Format time millis with the specified pattern and locale
     *
     * @param timeMillis pass System.currentTimeMillis()
     * @param pattern    the format pattern like "yyyy.MM.dd HH:mm:ss"
     * @param locale     the format locale
     * @return the result format like: "2015.06.04 13:41:19"
     */
    @Nullable
    public static String formatWithPatternLocale(long timeMillis, @NonNull String pattern, @NonNull Locale locale) {
        // A null pattern or locale gives null instead of an exception.
        if (pattern == null || locale == null) {
            return null;
        }

        // An unknown pattern letter makes SimpleDateFormat throw IllegalArgumentException. It is
        // caught here, and null is returned.
        try {
            Date d = new Date(timeMillis);
            SimpleDateFormat dfTemplate = new SimpleDateFormat(pattern, locale);
            return dfTemplate.format(d);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
