/*
 * Stores an alarm row (id, time of day, task and content) through xutils annotations, and
 * schedules or cancels the matching daily system alarm. setAlarm and closeTask both get their
 * PendingIntent from taskIntent: keyed by task id, aimed at MsgCenterService, with action
 * ACTION_PUSHED_ALARM and the alarm attached as a Serializable extra. Because the two intents
 * match, closeTask can cancel what setAlarm set. The string constants are extra keys and action
 * names used with these intents and by other code.
 */
package com.pingan.papd.entity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import com.pingan.papd.msgcenter.MsgCenterService;

import java.io.Serializable;
import java.util.Calendar;

/**
 * 闹铃实体
 *
 */
@Table(name = "alarm")
public class Alarm implements Serializable {

    private static final long serialVersionUID = 6829116600799452008L;

    public static final String ALARMS_LIST = "alarms_list";

    public static final String EXTRAS_ALARM_ID = "extras_alarm_id";

    public static final String EXTRAS_ALARM_ITEM = "extras_alarm_item";

    public static final String EXTRAS_ALARM="extras_alarm";

    public static final String EXTRAS_LSIT_ALARM_ITEM="extras_list_alarm_item";

    public static final String UPDATE_ALARM="update_alarm";

    public static final String ACTION_UPDATE_ALARM="action_update_alarm";

    public static final String ACTION_UPDATE_LIST_ALARM="action_update_list_alarm";

    public static final String ACTION_PUSHED_ALARM ="action_pushed_alarm";

    public static final String ACTION_CLOSE_ALL_ALARMS = "action_close_all_alarms";

    public static final String ACTION_BOOTCOMPLETE_SET_ALARMS = "action_bootcomplete_set_alarms";

    @Id(column = "alarm_id")
    private int alarm_id;

    @Column(column = "alarm_time")
    private long alarm_time;

    /**
     * There is a setter for task_id but no getter; taskIntent reads the field directly to use as
     * the request code.
     */
    @Column(column = "task_id")
    private long task_id;

    @Column(column = "alarm_content")
    private String alarm_content;

    /**
     * alarm_time and alarm_content have accessors here.
     */
    public long getAlarm_time() {
        return alarm_time;
    }

    public String getAlarm_content() {
        return alarm_content;
    }

    public void setAlarm_time(long alarm_time) {
        this.alarm_time = alarm_time;
    }

    public void setTask_id(long task_id) {
        this.task_id = task_id;
    }

    public void setAlarm_content(String alarm_content) {
        this.alarm_content = alarm_content;
    }

    /**
     * Rings the alarm every day at its time of day (alarm_time: milliseconds after midnight): the
     * message service gets ACTION_PUSHED_ALARM with the alarm; one alarm per task (request code
     * task_id), so setting it again replaces the earlier one.
     */
    public static void setAlarm(Alarm alarm, Context context) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // A missing AlarmManager or a null alarm makes the call do nothing.
        if (am == null || alarm == null) {
            return;
        }
        Calendar next = Calendar.getInstance();
        next.set(Calendar.HOUR_OF_DAY, 0);
        next.set(Calendar.MINUTE, 0);
        next.set(Calendar.SECOND, 0);
        next.set(Calendar.MILLISECOND, 0);
        // Worked example: an alarm_time of 30600000 ms is added to today's midnight and gives 8:30
        // today.
        long at = next.getTimeInMillis() + alarm.alarm_time;
        // The check uses <=, so a time at or before now (such as 8:30 when it is already 9:00)
        // moves to tomorrow instead of firing at a past time.
        if (at <= System.currentTimeMillis()) {
            at += AlarmManager.INTERVAL_DAY;
        }
        // RTC_WAKEUP runs on wall-clock time and wakes the device, and the alarm then repeats
        // every INTERVAL_DAY after the first trigger.
        am.setRepeating(AlarmManager.RTC_WAKEUP, at, AlarmManager.INTERVAL_DAY, taskIntent(alarm, context));
    }

    /** Cancels the alarm setAlarm set for the task. */
    public static void closeTask(Alarm alarm, Context context) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (am == null || alarm == null) {
            return;
        }
        am.cancel(taskIntent(alarm, context));
    }

    private static PendingIntent taskIntent(Alarm alarm, Context context) {
        Intent intent = new Intent(context, MsgCenterService.class);
        intent.setAction(ACTION_PUSHED_ALARM);
        intent.putExtra(EXTRAS_ALARM, alarm);
        // The request code is task_id cast to int. FLAG_UPDATE_CURRENT writes the new alarm extra
        // into an existing intent for that code, and two task ids that share their low 32 bits map
        // to one intent.
        return PendingIntent.getService(context, (int) alarm.task_id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

}
