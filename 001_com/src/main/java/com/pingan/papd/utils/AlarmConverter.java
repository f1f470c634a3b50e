package com.pingan.papd.utils;

import com.ixrovo.hm.sdk.android.entity.TaskInfo;
import com.pingan.papd.entity.Alarm;
import com.pingan.papd.entity.AlarmInTaskItem;
import com.pingan.papd.entity.AlarmItem;

import java.util.ArrayList;
import java.util.List;

/** Turns the stored habits into their alarms. */
public class AlarmConverter {

    /**
     * One item per habit: the habit and its alarm read from the habit's alertTime JSON (week days,
     * times of day "HH:mm", audio, on/off).
     */
    public static List<AlarmInTaskItem> toAlarmTaskItems(List<TaskInfo> taskInfos) {
        List<AlarmInTaskItem> items = new ArrayList<AlarmInTaskItem>();
        if (taskInfos == null) {
            return items;
        }
        for (TaskInfo info : taskInfos) {
            info.AlertTimeToArray(info.alertTime);
            AlarmItem alarm = new AlarmItem();
            alarm.setWeekChinese(info.getWeekChinese());
            alarm.setAlert_time(info.getAlertTimeArray());
            AlarmInTaskItem item = new AlarmInTaskItem();
            item.setmTaskInfo(info);
            item.setmAlarmItem(alarm);
            items.add(item);
        }
        return items;
    }

    /** The time of day of an alarm "HH:mm" in milliseconds after midnight; 0 when it can't be read. */
    public static long parseAlarmTime(String alarmTime) {
        if (alarmTime == null) {
            return 0L;
        }
        String[] parts = alarmTime.trim().split(":");
        if (parts.length < 2) {
            return 0L;
        }
        try {
            return (Integer.parseInt(parts[0].trim()) * 60L + Integer.parseInt(parts[1].trim())) * 60000L;
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /** The alarm of a habit: its id and name, at the earliest of its times of day. */
    public static Alarm toAlarm(TaskInfo info) {
        Alarm alarm = new Alarm();
        alarm.setTask_id(info.id);
        alarm.setAlarm_content(info.name);
        List<String> times = info.getAlertTimeArray();
        if (times != null && !times.isEmpty()) {
            long earliest = Long.MAX_VALUE;
            for (String time : times) {
                earliest = Math.min(earliest, parseAlarmTime(time));
            }
            alarm.setAlarm_time(earliest);
        }
        return alarm;
    }
}
