/*
 * Formats an epoch-millisecond time with a caller-supplied pattern under the CHINA locale,
 * building a new SimpleDateFormat on each call.
 */
package com.ixrovo.im.core.xmpp.util;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具类
 * 
 */
@SuppressLint("SimpleDateFormat")
public class DateUtil {

	/**
	 * 获取指定的日期格式.
	 * 
	 * @param date
	 *            需要格式化的日期
	 * @param pattern
	 *            格式: pattern:如 yyyy-MM-dd、dd-MM-yyyy、MM-dd-yyyy、yyyy-M-d等
	 * @return 指定日期格式.
	 */
	public static String format2(long date, String pattern) {
		if (null == pattern || "".equals(pattern))
			return "";
		// Zero or negative times become January 1, 1800 (month 0) at the current time of day, so
		// format2(0, "yyyy-MM-dd") gives "1800-01-01".
		if (date <= 0) {
			Calendar c = Calendar.getInstance();
			c.set(1800, 0, 1);
			date = c.getTimeInMillis();
		}
		Date d = new Date(date);
		return new SimpleDateFormat(pattern, Locale.CHINA).format(d);
	}

}
