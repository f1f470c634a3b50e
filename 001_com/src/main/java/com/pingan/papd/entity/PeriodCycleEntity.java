/*
 * Describes one period cycle by its start time in milliseconds, its length in days and the next
 * cycle's start time. Every newInstance overload funnels into the millisecond form. The overload
 * that takes only a start date and PeriodBaseInfo derives the next start by adding periodCycle
 * days. sortDesc orders a list with the newest start first.
 */
package com.pingan.papd.entity;

import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * 经期数据实体
 */
public class PeriodCycleEntity implements Comparator<PeriodCycleEntity> {

    public long periodStartDate;
    public int periodLen;
    /**
     * Zero when no next start date was given.
     */
    public long nextStartData;

    private PeriodCycleEntity() {

    }

    public static PeriodCycleEntity newInstance(GregorianCalendar startDate,
                                                PeriodBaseInfo baseInfo) {

        // Cloned so the caller's startDate does not move; day 10 of a 30-day month plus a 28-day
        // cycle gives day 8 of the following month.
        GregorianCalendar nextStartData = (GregorianCalendar) startDate.clone();
        nextStartData.add(Calendar.DAY_OF_MONTH, baseInfo.periodCycle);

        return newInstance(startDate, baseInfo, nextStartData);
    }

    public static PeriodCycleEntity newInstance(GregorianCalendar startDate,
                                                PeriodBaseInfo baseInfo, GregorianCalendar nextStartDate) {
        return newInstance(startDate, baseInfo.periodLen, nextStartDate);
    }

    public static PeriodCycleEntity newInstance(GregorianCalendar startDate, int periodLen) {
        return newInstance(startDate, periodLen, null);
    }

    public static PeriodCycleEntity newInstance(GregorianCalendar startDate, int periodLen,
                                                GregorianCalendar nextStartDate) {

        return newInstance(
                startDate.getTimeInMillis(),
                periodLen,
                nextStartDate == null ? 0 : nextStartDate.getTimeInMillis()
        );
    }

    public static PeriodCycleEntity newInstance(long startTime, int periodLen, long nextStartTime) {
        PeriodCycleEntity entity = new PeriodCycleEntity();

        entity.periodStartDate = startTime;
        entity.periodLen = periodLen;
        entity.nextStartData = nextStartTime;

        return entity;
    }

    @Override
    public String toString() {
        GregorianCalendar startDate = new GregorianCalendar();
        startDate.setTimeInMillis(periodStartDate);

        return "PeriodCycleEntity{" +
                "periodStartDate=" + CalendarDayEntity.getDateString(startDate) +
                ", periodLen=" + periodLen +
                ", nextStartData=" + nextStartData +
                '}';
    }

    public static void sortDesc(List<PeriodCycleEntity> items) {
        Collections.sort(items, new Comparator<PeriodCycleEntity>() {
            @Override
            public int compare(PeriodCycleEntity lhs, PeriodCycleEntity rhs) {

                // Only the sign of the difference is returned, so large gaps never overflow the
                // int result. For example, starts of 2000 and 1000 ms give +1000, so -1 is
                // returned and the later start sorts first.
                long mileValue = lhs.periodStartDate - rhs.periodStartDate;

                if (mileValue > 0) {
                    return -1;
                } else if (mileValue < 0) {
                    return 1;
                }

                return 0;
            }
        });
    }

    @Override
    public int compare(PeriodCycleEntity lhs, PeriodCycleEntity rhs) {
        return 0;
    }
}
