/*
 * Runs a batch task completion by passing the task ids, the success flag and the listener to
 * doCompleteBatchTaskInner.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnCompleteBatchTaskListener;

class NetManager$46 implements Runnable {
  final NetManager this$0;
  /**
   * All task ids travel as one String and are forwarded as given, with no splitting or checking
   * here.
   */
  final String taskIds;
  final boolean isSuccess;
  final OnCompleteBatchTaskListener listener;

  NetManager$46(NetManager manager, String taskIds, boolean isSuccess, OnCompleteBatchTaskListener listener) {
    this.this$0 = manager;
    this.taskIds = taskIds;
    this.isSuccess = isSuccess;
    this.listener = listener;
  }

  @Override
  public void run() {
    try {
      this.this$0.doCompleteBatchTaskInner(this.taskIds, this.isSuccess, this.listener);
    } catch (Exception e) {
      // Exceptions are handed, with this batch listener, to handlerRequestException, and the stack
      // trace is printed afterwards.
      this.this$0.handlerRequestException(e, this.listener);
      e.printStackTrace();
    }
  }
}
