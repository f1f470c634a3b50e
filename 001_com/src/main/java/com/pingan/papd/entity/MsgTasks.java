/*
 * Carries a task count, a task name and two long time values, last_alarm_time and next_task_time,
 * in a serializable holder with plain getters and setters.
 */
package com.pingan.papd.entity;

import java.io.Serializable;

public class MsgTasks
  implements Serializable
{
  private static final long serialVersionUID = -4825004064619210115L;
  /**
   * Starts at 0 and changes only through setCount; nothing here ties it to the other fields.
   */
  private int count;
  private long last_alarm_time;
  private String task_name;
  private long next_task_time;

  public int getCount()
  {
    return this.count;
  }

  public void setCount(int count)
  {
    this.count = count;
  }

  public long getLast_alarm_time()
  {
    return this.last_alarm_time;
  }

  public void setLast_alarm_time(long last_alarm_time)
  {
    this.last_alarm_time = last_alarm_time;
  }

  public String getTask_name()
  {
    return this.task_name;
  }

  public void setTask_name(String task_name)
  {
    this.task_name = task_name;
  }

  public long getNext_task_time()
  {
    return this.next_task_time;
  }

  public void setNext_task_time(long next_task_time)
  {
    this.next_task_time = next_task_time;
  }
}
