/*
 * Holds a user's period settings as a row of the xUtils table t_period_basic_v2: the last start
 * day in epoch milliseconds, the period and cycle lengths in days, and owner ids. ColumnField
 * repeats the column names as string constants.
 */
package com.pingan.papd.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.util.Calendar;

/**
 * 月经经期基本信息
 */
@Table(name = "t_period_basic_v2")
public class PeriodBaseInfo {

    @Id
    @Column
    private long id;

    @Column(column = "user_id")
    public long userId;
    // 月经
    @Column(column = "last_start_day")
    public long lastStartDay;
    /**
     * Defaults of 5 and 28 days apply until a stored row supplies other values; PeriodCycleEntity
     * adds periodCycle days to a start date to get the next start.
     */
    @Column(column = "period_len")
    public int periodLen = 5;
    @Column(column = "period_cycle")
    public int periodCycle = 28;
    @Column(column = "period_sync")
    public int periodSync;
    @Column(column = "personId")
    public long personId;

    /**
     * Zero or a negative value means no start day is recorded, and PeriodDataLoadTask then skips
     * predictions.
     */
    public boolean isValidLastDay() {
        return lastStartDay > 0;
    }

    public static class ColumnField {

        public static String ID = "id";
        public static String USER_ID = "user_id";

        public static String LAST_START_DAY = "last_start_day";

        public static String PERIOD_LEN = "period_len";
        public static String PERIOD_CYCLE = "period_cycle";
        public static String PERIOD_SYNC = "period_sync";
        public static String PERSON_ID = "personId";

    }

    @Override
    public String toString() {
        Calendar lastStartCalendar = Calendar.getInstance();
        // Printed as year-month-day with a zero-based month via CalendarDayEntity.getDateString.
        lastStartCalendar.setTimeInMillis(lastStartDay);

        return "PeriodBaseInfo{" +
                "userId=" + userId +
                ", lastStartDay=" + CalendarDayEntity.getDateString(lastStartCalendar) +
                ", periodLen=" + periodLen +
                ", periodCycle=" + periodCycle +
                ", periodSync=" + periodSync +
                ", personId=" + personId +
                '}';
    }

}
