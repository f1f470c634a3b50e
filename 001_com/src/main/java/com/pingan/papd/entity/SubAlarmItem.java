/*
 * Holds an alarm's on/off flag, a numeric time_info, a TaskInfo and a text alarm_time, each behind
 * its own getter and setter.
 */
package com.pingan.papd.entity;

import com.ixrovo.hm.sdk.android.entity.TaskInfo;

import java.io.Serializable;

public class SubAlarmItem
  implements Serializable
{
  private static final long serialVersionUID = -2027950246412584193L;
  private boolean isOpen;
  /**
   * Explicitly 0 until setTime_info is called; it is stored apart from the string alarm_time and
   * is not derived from it.
   */
  private long time_info = 0L;
  private TaskInfo mTaskInfo;
  private String alarm_time;

  public boolean isOpen()
  {
    return this.isOpen;
  }

  public void setOpen(boolean isOpen)
  {
    this.isOpen = isOpen;
  }

  public long getTime_info()
  {
    return this.time_info;
  }

  public void setTime_info(long time_info)
  {
    this.time_info = time_info;
  }

  public TaskInfo getmTaskInfo()
  {
    return this.mTaskInfo;
  }

  public void setmTaskInfo(TaskInfo mTaskInfo)
  {
    this.mTaskInfo = mTaskInfo;
  }

  public String getAlarm_time()
  {
    return this.alarm_time;
  }

  public void setAlarm_time(String alarm_time)
  {
    this.alarm_time = alarm_time;
  }
}
