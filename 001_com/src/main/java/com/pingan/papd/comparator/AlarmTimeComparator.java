package com.pingan.papd.comparator;

import com.pingan.papd.entity.SubAlarmItem;

import java.util.Comparator;

/** Orders alarm rows by their time of day, earliest first. */
public class AlarmTimeComparator implements Comparator<SubAlarmItem> {

    @Override
    public int compare(SubAlarmItem a, SubAlarmItem b) {
        return a.getTime_info() < b.getTime_info() ? -1 : (a.getTime_info() == b.getTime_info() ? 0 : 1);
    }
}
