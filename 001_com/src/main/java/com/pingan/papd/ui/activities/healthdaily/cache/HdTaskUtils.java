package com.pingan.papd.ui.activities.healthdaily.cache;

import java.util.Calendar;

/**
 * Day and time keys of the health daily tasks: a day is kept as the time of its local midnight
 * (column today), a reminder time to the minute.
 */
public class HdTaskUtils {

	/** Local midnight of the day that time (ms) falls on. */
	public static long getDay(long time) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTimeInMillis();
	}

	/** Local midnight of today. */
	public static long getToday() {
		return getDay(System.currentTimeMillis());
	}

	/** The time (ms) cut to the whole minute, as reminders are set. */
	public static long getRemindTime(long time) {
		return time - time % 60000L;
	}

	/**
	 * Sort key of a task inside its day: the time of day of its display time, so the tasks of a
	 * day come in the order of their hours.
	 */
	public static long getCompareTime(String displayType, long displayTime) {
		return displayTime - getDay(displayTime);
	}
}
