/*
 * Records a task id together with a finish time, both as long values set by the constructor and
 * changeable afterwards through setters.
 */
package com.pingan.papd.entity;

import java.io.Serializable;

public class LocalFinishTaskItem
  implements Serializable
{
  private static final long serialVersionUID = 6913061488476044131L;
  private long taskId;
  private long finish_time;

  public LocalFinishTaskItem(long taskId, long finish_time)
  {
    this.taskId = taskId;
    this.finish_time = finish_time;
  }

  public long getTaskId()
  {
    return this.taskId;
  }

  public void setTaskId(long taskId)
  {
    this.taskId = taskId;
  }

  public long getFinish_time()
  {
    return this.finish_time;
  }

  public void setFinish_time(long finish_time)
  {
    this.finish_time = finish_time;
  }
}
