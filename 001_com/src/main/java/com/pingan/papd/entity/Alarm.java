package com.pingan.papd.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * 闹铃实体
 *
 */
@Table(name = "alarm")
public class Alarm implements Serializable {

    /**
     * Changing this value stops previously serialized Alarm objects from deserializing.
     * PushedAlarm uses the same number.
     */
    private static final long serialVersionUID = 6829116600799452008L;

    /**
     * These string keys only need to match the code that reads them back.
     */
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

    /**
     * Primary key of table alarm, stored in column alarm_id.
     */
    @Id(column = "alarm_id")
    private int alarm_id;

    @Column(column = "alarm_time")
    private long alarm_time;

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

}
