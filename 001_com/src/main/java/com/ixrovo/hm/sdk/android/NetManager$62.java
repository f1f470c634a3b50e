/*
 * Deletes one task by handing the stored task id and listener to the manager's inner delete method
 * when run.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnDeleteTaskLisener;

class NetManager$62
  implements Runnable
{
  final NetManager this$0;
  final long taskId;
  final OnDeleteTaskLisener lsn;

  NetManager$62(NetManager manager, long taskId, OnDeleteTaskLisener lisener)
  {
    this.this$0 = manager;
    this.taskId = taskId;
    this.lsn = lisener;
  }

  @Override
  public void run()
  {
    try
    {
      this.this$0.doDeleteTaskInner(this.taskId, this.lsn);
      return;
    }
    catch (Exception e)
    {
      // Catches every Exception, so nothing thrown by the inner call escapes run().
      this.this$0.handlerRequestException(e, this.lsn);
      e.printStackTrace();
    }
  }
}
