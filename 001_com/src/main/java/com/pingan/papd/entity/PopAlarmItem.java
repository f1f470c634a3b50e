package com.pingan.papd.entity;

import java.io.Serializable;

/** A row of the alarm pop-up's list: the habit's id and name and the alarm's time "HH:mm". */
public class PopAlarmItem implements Serializable {
    private long taskId;
    private String taskName;
    private String time;

    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
