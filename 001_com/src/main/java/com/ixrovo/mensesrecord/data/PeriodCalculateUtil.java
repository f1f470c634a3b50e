/*
 * Calendar arithmetic and comparisons for period cycles. Shifting methods work on clones, so
 * callers' dates stay unchanged. Comparisons rebuild each date at midnight in the default time
 * zone, so time of day never affects the result. Month index helpers count months relative to
 * PeriodConst.baseDate, and the two month range checks bound navigation around that base and the
 * current month.
 */
package com.ixrovo.mensesrecord.data;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * period util
 * 
 * 日历上的日期Calendar:
 * set(int year, int month, int date)
 * year : 年份 
 * month : 月份（从0—11）
 * date : 日期 
 */
public class PeriodCalculateUtil {
	
	/** 将指定日期增加deltaDays天 */
	public static Calendar addDays(Calendar day, int deltaDays) {
		// Clone first so the caller's Calendar is not modified; add rolls over months and years,
		// so Jan 30 plus 3 days is Feb 2.
		Calendar result = (Calendar) day.clone();
		result.add(Calendar.DAY_OF_MONTH, deltaDays);
		return result;
	}
	
	/** 日期减14天 */
	public static Calendar subtractFourteenDays(Calendar date) {
		// Same clone-then-add pattern as addDays, with a fixed negative offset;
		// subtractNineteenDays below works the same way.
		Calendar result = (Calendar) date.clone();
		result.add(Calendar.DAY_OF_MONTH, -14);
		return result;
	}
	
	/** 日期减19天 */
	public static Calendar subtractNineteenDays(Calendar date) {
		Calendar result = (Calendar) date.clone();
		result.add(Calendar.DAY_OF_MONTH, -19);
		return result;
	}

	/**
	 * 获得指定日期之前(不包括)的若干天
	 * @return 从指定日期前9天到前1天，共9天
	 */
	public static List<Calendar> listDatesBefore(Calendar date) {
		List<Calendar> dateList = new ArrayList<Calendar>();
		// Going back 14 days and then forward 5 starts at 9 days before date, and the loop stops
		// before date itself. For date on the 20th this yields the 11th through the 19th, 9
		// entries.
		Calendar item = subtractFourteenDays(date);
		item.add(Calendar.DAY_OF_MONTH, 5);
		while(compareDays(item, date, "<")){
			// Each entry is a clone because item keeps being advanced.
			dateList.add((Calendar) item.clone());
			item.add(Calendar.DAY_OF_MONTH, 1);
		}
		return dateList;
	}
	
	/** 比较月份 */
	public static boolean compareMonths(Calendar date1, Calendar date2,
			String operrator) {
		// The check is a substring test, so input such as "," passes it and then reaches the final
		// false; unknown operators also return false. compareDays applies the same rule.
		final String operators = "<,<=,=,>,>=";
		if (operators.indexOf(operrator) == -1) {
			return false;
		}
		// Both dates are reduced to the first of their month, so any two days in one month compare
		// equal: March 2 "<" March 30 is false.
		long time1 = new GregorianCalendar(date1.get(Calendar.YEAR),
				date1.get(Calendar.MONTH), 1).getTimeInMillis();
		long time2 = new GregorianCalendar(date2.get(Calendar.YEAR),
				date2.get(Calendar.MONTH), 1).getTimeInMillis();
		if ("<".equals(operrator)) {
			return time1 < time2 ? true : false;
		} else if ("<=".equals(operrator)) {
			return time1 <= time2 ? true : false;
		} else if ("=".equals(operrator)) {
			return time1 == time2 ? true : false;
		} else if (">".equals(operrator)) {
			return time1 > time2 ? true : false;
		} else if (">=".equals(operrator)) {
			return time1 >= time2 ? true : false;
		} else {
			return false;
		}
	}
    
	/** 比较日期*/
	public static boolean compareDays(Calendar day1, Calendar day2, String operrator){
		final String operators = "<,<=,=,>,>=";
		if(operators.indexOf(operrator) == -1) {
			return false;
		}
		
		// Time of day is dropped, so 23:59 and 00:01 of the same date compare "=".
		long time1 = new GregorianCalendar(day1.get(Calendar.YEAR), day1.get(Calendar.MONTH), day1.get(Calendar.DAY_OF_MONTH)).getTimeInMillis();
		long time2 = new GregorianCalendar(day2.get(Calendar.YEAR), day2.get(Calendar.MONTH), day2.get(Calendar.DAY_OF_MONTH)).getTimeInMillis();
		if("<".equals(operrator)) {
			return time1 < time2 ? true : false;
		}
		else if("<=".equals(operrator)){
			return time1 <= time2 ? true : false;
		}
		else if("=".equals(operrator)){
			return time1 == time2 ? true : false;				
		}
		else if(">".equals(operrator)){
			return time1 > time2 ? true : false;
		}
		else if(">=".equals(operrator)){
			return time1 >= time2 ? true : false;
		}
		else {
			return false;
		}
	}
	
	/** check whether today's date month is in range */
	public static boolean isMonthInRange(Calendar today, Calendar beginDate, Calendar endDate) {
		// Both bounds are inclusive, as in isDayInRange below.
		return PeriodCalculateUtil.compareMonths(today, beginDate, ">=") && PeriodCalculateUtil.compareMonths(today, endDate, "<=");
	}
	
	/** check whether today's date is in range */
	public static boolean isDayInRange(Calendar today, Calendar beginDate, Calendar endDate) {
		return PeriodCalculateUtil.compareDays(today, beginDate, ">=") && PeriodCalculateUtil.compareDays(today, endDate, "<=");
	}
	
	/** remain by now YYYY-MM-DD */
	public static GregorianCalendar toDateOnly(Calendar date) {
		// Copies year, month and day into a new calendar at midnight in the default zone,
		// discarding time of day.
		return new GregorianCalendar(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
	}
	
	/** convert from datetime to normal date, remained by time YYYY-MM-DD */
	public static GregorianCalendar fromMillis(long time) {
		// The millis are read in the default zone before truncating, so the resulting day follows
		// the device time zone.
		Calendar today = Calendar.getInstance();
		today.setTimeInMillis(time);
		return toDateOnly(today);
	}
	
	public static int currentMonthIndex() {
		// Counts months from PeriodConst.baseDate's month to now: the base month itself gives 0
		// and the following month gives 1.
		Calendar current = Calendar.getInstance();
		int baseYear = PeriodConst.baseDate.get(Calendar.YEAR);
		int baseMonth = PeriodConst.baseDate.get(Calendar.MONTH);
		int year = current.get(Calendar.YEAR) - baseYear;
		int month = current.get(Calendar.MONTH) - baseMonth;
		return year*12 + month;
	}
	
	public static int monthIndexOf(Calendar current) {
		int baseYear = PeriodConst.baseDate.get(Calendar.YEAR);
		int baseMonth = PeriodConst.baseDate.get(Calendar.MONTH);
		int year = current.get(Calendar.YEAR) - baseYear;
		int month = current.get(Calendar.MONTH) - baseMonth;
		// Unlike currentMonthIndex this is one-based: a date in the base month gives 1.
		return year*12 + month + 1;
	}
	
	public static Calendar monthIndexToCalendar(int index) {
		// Java's truncating division and remainder give a negative month for a negative index, and
		// Calendar.add then rolls back across the year.
		int year = index / 12;
		int month = index % 12;
		// Anchored at 1 February 2014 (month 1 is February), then shifted by whole years and by
		// baseMonth+month-1 months. For example, index 13 with baseMonth 0 adds one year and 0
		// months, giving 1 February 2015.
		Calendar result = new GregorianCalendar(2014, 1, 1);
		result.add(Calendar.YEAR, year);
		int baseMonth = PeriodConst.baseDate.get(Calendar.MONTH);
		result.add(Calendar.MONTH, baseMonth+month-1);
		return result;
	}

	public static boolean isAfterEarliestMonth(Calendar Month) {
		int baseYear = PeriodConst.baseDate.get(Calendar.YEAR);
		int baseMonth = PeriodConst.baseDate.get(Calendar.MONTH);
		// This is the month offset from baseDate. The check below accepts -1, so one month before
		// the base month passes while -2 fails.
		int year = Month.get(Calendar.YEAR) - baseYear;
		int month = Month.get(Calendar.MONTH) - baseMonth;
		// 需要支持跳转到上一个月的日历
		return year*12 + month >= -1;
	}
	
	public static boolean isBeforeLatestMonth(Calendar Month) {
		Calendar current = Calendar.getInstance();
		// Month offset from the current month; it may be at most historyMonths-2, and a month
		// exactly that far ahead is still accepted.
		int year = Month.get(Calendar.YEAR) - current.get(Calendar.YEAR);
		int month = Month.get(Calendar.MONTH) - current.get(Calendar.MONTH);
		return year*12 + month <= PeriodConst.historyMonths-2;
	}
}
