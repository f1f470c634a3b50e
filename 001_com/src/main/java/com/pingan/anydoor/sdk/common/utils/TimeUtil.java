/*
 * Formats the current time with a given SimpleDateFormat pattern in the default locale and time
 * zone.
 */
package com.pingan.anydoor.sdk.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    private static String TAG = "TimeUtil";

    /**
     * 获取当前默认时区的时间
     * @param format 时间格式
     * @return 格式化后的当前时间
     */
    public static String getCurrentFormtTime(String format) {
        // A new formatter is made per call, so threads never share one.
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(System.currentTimeMillis()));
    }
}
