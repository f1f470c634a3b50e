/*
 * Room entity storing a user's period baseline: the last period start as epoch milliseconds,
 * period length and cycle length, plus a sync value and a person id.
 */
package com.ixrovo.mensesrecord.model;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

import com.ixrovo.mensesrecord.entity.CalendarDayEntity;

import java.io.Serializable;
import java.util.Calendar;

/**
 * 周期基本信息，包括用户Id、最后一次月经开始日期、月经周期和经期长度
 */
@Entity(tableName = "t_period_basic_v2")
public class PeriodBaseInfo implements Serializable {
    private static final long serialVersionUID = 4962144764768882253L;

    @ColumnInfo(name = "user_id")
    public long userId;

    /**
     * Room treats an id of 0 as unset and generates one on insert.
     */
    @PrimaryKey(autoGenerate = true)
    public long id;
    /**
     * 上次月经开始日期，long值
     */
    @ColumnInfo(name = "last_start_day")
    public long lastStartDay;

    // 默认经期长度
    @ColumnInfo(name = "period_len")
    public int periodLen = 5;

    // 默认经期周期
    @ColumnInfo(name = "period_cycle")
    public int periodCycle = 28;

    @ColumnInfo(name = "period_sync")
    public int periodSync;

    @ColumnInfo(name = "personId")
    public long personId;

    /**
     * Zero, the default, or any negative value means no last start day has been recorded.
     */
    public boolean isValidLastDay() {
        return lastStartDay > 0;
    }

    @Override
    public String toString() {
        // lastStartDay goes through a Calendar so the log shows a date string instead of raw
        // milliseconds.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(lastStartDay);
        return "PeriodBaseInfo{" +
                "userId=" + userId +
                ", lastStartDay=" + CalendarDayEntity.getDateString(c) +
                ", periodLen=" + periodLen +
                ", periodCycle=" + periodCycle +
                ", periodSync=" + periodSync +
                ", personId=" + personId +
                '}';
    }
}
