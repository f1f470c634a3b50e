/*
 * Groups four calendar days around today: the start and end of the current period, today itself
 * and the next period's start. toString prints all four.
 */
package com.pingan.papd.entity;

public class PeriodTodayInfo {
	// 生理期开始;
	public CalendarDayEntity cycleStart;
	// 当天;
	public CalendarDayEntity cycleToday;
	// 生理期结束;
	public CalendarDayEntity cycleEnd;
	// 下一次 生理期的开始;
	public CalendarDayEntity nextPeriod;

	@Override
	public String toString() {
		return "PeriodTodayInfo{cycleStart=" + cycleStart + ", cycleToday="
				+ cycleToday + ", cycleEnd=" + cycleEnd + ", nextPeriod="
				+ nextPeriod + "}";
	}

}
