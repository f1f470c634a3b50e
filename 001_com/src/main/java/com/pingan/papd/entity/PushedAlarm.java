/*
 * Row of the push_alarm table with the same columns as Alarm (id, time, task, content), but with
 * getters and setters for all four and no scheduling logic.
 */
package com.pingan.papd.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * 推送的闹铃实体
 *
 */
@Table(name = "push_alarm")
public class PushedAlarm implements Serializable {

    /**
     * This value is the same as Alarm's. Java checks serialVersionUID per class, so the shared
     * number does not let one class deserialize as the other.
     */
    private static final long serialVersionUID = 6829116600799452008L;

    @Id(column = "alarm_id")
    private int alarm_id;

    @Column(column = "alarm_time")
    private long alarm_time;

    @Column(column = "task_id")
    private long task_id;

    @Column(column = "alarm_content")
    private String alarm_content;

    public int getAlarm_id() {
        return alarm_id;
    }

    public void setAlarm_id(int alarm_id) {
        this.alarm_id = alarm_id;
    }

    public long getAlarm_time() {
        return alarm_time;
    }

    public void setAlarm_time(long alarm_time) {
        this.alarm_time = alarm_time;
    }

    public long getTask_id() {
        return task_id;
    }

    public void setTask_id(long task_id) {
        this.task_id = task_id;
    }

    public String getAlarm_content() {
        return alarm_content;
    }

    public void setAlarm_content(String alarm_content) {
        this.alarm_content = alarm_content;
    }

}
