/*
 * Describes one period cycle as a start timestamp in milliseconds, a period length and the
 * timestamp of the next expected start. The newInstance overloads reduce step by step from
 * calendars and PeriodBaseInfo to the long-based overload, the only place fields are set, since
 * the constructor is private. sortDesc orders a list so the latest start comes first.
 */
package com.ixrovo.mensesrecord.entity;

import com.ixrovo.mensesrecord.model.PeriodBaseInfo;

import java.util.Collections;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.List;

public class PeriodCycleEntity implements Comparator<PeriodCycleEntity> {

    public long periodStartDate; // 毫秒时间戳
    public int periodLen;
    /**
     * Stays 0 when the entity is built without a next calendar.
     */
    public long nextStartData;

    private PeriodCycleEntity() {
    }

    public static PeriodCycleEntity newInstance(GregorianCalendar periodStartCalendar,
                                                PeriodBaseInfo periodBaseInfo) {
        // Cloning leaves the caller's calendar unchanged while the copy moves forward by
        // periodCycle days. add carries over month and year ends as needed.
        GregorianCalendar nextCalendar = (GregorianCalendar) periodStartCalendar.clone();
        nextCalendar.add(GregorianCalendar.DAY_OF_MONTH, periodBaseInfo.periodCycle);
        return newInstance(periodStartCalendar, periodBaseInfo, nextCalendar);
    }

    public static PeriodCycleEntity newInstance(GregorianCalendar periodStartCalendar,
                                                PeriodBaseInfo periodBaseInfo, GregorianCalendar nextCalendar) {
        return newInstance(periodStartCalendar, periodBaseInfo.periodLen, nextCalendar);
    }

    /**
     * For use when no next start is known; nextStartData becomes 0.
     */
    public static PeriodCycleEntity newInstance(GregorianCalendar periodStartCalendar, int periodLen) {
        return newInstance(periodStartCalendar, periodLen, null);
    }

    public static PeriodCycleEntity newInstance(GregorianCalendar periodStartCalendar, int periodLen, GregorianCalendar nextCalendar) {
        // Only the instants are kept; the calendars' time zones are not stored.
        return newInstance(periodStartCalendar.getTimeInMillis(), periodLen, nextCalendar == null ? 0 : nextCalendar.getTimeInMillis());
    }

    public static PeriodCycleEntity newInstance(long startLongDate, int periodLen, long nextLongDate) {
        PeriodCycleEntity periodCycleEntity = new PeriodCycleEntity();
        periodCycleEntity.periodStartDate = startLongDate;
        periodCycleEntity.periodLen = periodLen;
        periodCycleEntity.nextStartData = nextLongDate;
        return periodCycleEntity;
    }

    @Override
    public String toString() {
        // A fresh calendar in the default time zone formats the start, while nextStartData is
        // printed as raw milliseconds.
        GregorianCalendar gregorianCalendar = new GregorianCalendar();
        gregorianCalendar.setTimeInMillis(periodStartDate);
        return "PeriodCycleEntity{" +
                "periodStartDate=" + CalendarDayEntity.getDateString(gregorianCalendar) +
                ", periodLen=" + periodLen +
                ", nextStartData=" + nextStartData +
                '}';
    }

    /**
     * 按照startDate日期 降序
     */
    public static void sortDesc(List<PeriodCycleEntity> periodCycleEntities) {
        // Sorts the given list in place. Collections.sort is stable, so entries with the same
        // start keep their input order.
        Collections.sort(periodCycleEntities, new Comparator<PeriodCycleEntity>() {

            @Override
            public int compare(PeriodCycleEntity entity1, PeriodCycleEntity entity2) {
                return compareStartDateDesc(entity1, entity2);
            }

            /**
             * 较晚的startDate排在前面
             */
            public int compareStartDateDesc(PeriodCycleEntity entity1, PeriodCycleEntity entity2) {
                // Only the sign of the difference is used, which avoids casting the long to int.
                // Starts of 2000 and 1000 give s1 = 1000, so -1 puts the later 2000 first.
                long s1 = entity1.periodStartDate - entity2.periodStartDate;
                if (s1 > 0) {
                    return -1;
                } else if (s1 < 0) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });
    }

    @Override
    public int compare(PeriodCycleEntity o1, PeriodCycleEntity o2) {
        return 0;
    }
}
