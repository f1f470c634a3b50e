/*
 * Holds the calendar day entities for the current cycle's start, today and end, plus the next
 * period's start day; toString prints all four.
 */
package com.ixrovo.mensesrecord.entity;

public class PeriodTodayInfo {
    public CalendarDayEntity cycleStart;

    public CalendarDayEntity cycleToday;

    public CalendarDayEntity cycleEnd;

    // 下一次月经期的开始日期
    public CalendarDayEntity nextPeriod;

    @Override
    public String toString() {
        return "PeriodTodayInfo{" +
                "cycleStart=" + cycleStart +
                ", cycleToday=" + cycleToday +
                ", cycleEnd=" + cycleEnd +
                ", nextPeriod=" + nextPeriod +
                '}';
    }
}
