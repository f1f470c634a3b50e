/*
 * Runs the finish-health-task call by passing the task id, group id and listener to
 * doFinishHealthTaskInner, and routes any exception to handlerRequestException before printing its
 * stack trace.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class NetManager$456 implements Runnable {
  final NetManager this$0;
  /**
   * taskId and groupId are both longs and keep the same order in the constructor and the call, so
   * swapping them at a call site would compile silently.
   */
  final long taskId;
  final long groupId;
  final OnResponseListener listener;

  NetManager$456(NetManager manager, long taskId, long groupId, OnResponseListener listener) {
    this.this$0 = manager;
    this.taskId = taskId;
    this.groupId = groupId;
    this.listener = listener;
  }

  @Override
  public void run() {
    try {
      this.this$0.doFinishHealthTaskInner(this.taskId, this.groupId, this.listener);
    } catch (Exception e) {
      this.this$0.handlerRequestException(e, this.listener);
      e.printStackTrace();
    }
  }
}
