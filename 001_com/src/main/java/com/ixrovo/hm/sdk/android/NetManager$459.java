/*
 * Runs the health-task-detail query by passing task id, group id, date and listener to
 * doQueryHealthTaskDetailInner, and hands any exception with the listener to
 * handlerRequestException before printing its stack trace.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class NetManager$459 implements Runnable {
  final NetManager this$0;
  final long taskId;
  final long groupId;
  /**
   * date is a long like the two ids, and all three are forwarded by position, so their order must
   * match the parameters of doQueryHealthTaskDetailInner.
   */
  final long date;
  final OnResponseListener listener;

  NetManager$459(NetManager manager, long taskId, long groupId, long date, OnResponseListener listener) {
    this.this$0 = manager;
    this.taskId = taskId;
    this.groupId = groupId;
    this.date = date;
    this.listener = listener;
  }

  @Override
  public void run() {
    try {
      this.this$0.doQueryHealthTaskDetailInner(this.taskId, this.groupId, this.date, this.listener);
    } catch (Exception e) {
      this.this$0.handlerRequestException(e, this.listener);
      e.printStackTrace();
    }
  }
}
