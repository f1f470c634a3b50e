package com.pingan.papd.entity;

/**
 * A reminder time "HH:mm" while it is being sorted: the text is the alarm time and sort_time its
 * time of day in milliseconds, the value AlarmTimeComparator orders by.
 */
public class TempSortItem extends SubAlarmItem {

    public String getTime() {
        return getAlarm_time();
    }

    public void setTime(String time) {
        setAlarm_time(time);
    }

    public void setSort_time(long sortTime) {
        setTime_info(sortTime);
    }
}
