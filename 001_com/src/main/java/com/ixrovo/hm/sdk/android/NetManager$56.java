/*
 * Asks the manager, through doUpdateUserTaskRemindInner, to update the remind value of the task
 * with the given id, with the listener passed along. An exception is passed with the listener to
 * handlerRequestException and then printed rather than propagated.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnUpdateUserTaskRemindListener;

class NetManager$56
  implements Runnable
{
  final NetManager manager;
  final long taskId;
  final String remind;
  final OnUpdateUserTaskRemindListener lsn;

  NetManager$56(NetManager manager, long taskId, String remind, OnUpdateUserTaskRemindListener listener)
  {
    this.manager = manager;
    this.taskId = taskId;
    this.remind = remind;
    this.lsn = listener;
  }

  public void run()
  {
    try
    {
      this.manager.doUpdateUserTaskRemindInner(this.taskId, this.remind, this.lsn);
      return;
    }
    catch (Exception e)
    {
      this.manager.handlerRequestException(e, this.lsn);
      e.printStackTrace();
    }
  }
}
