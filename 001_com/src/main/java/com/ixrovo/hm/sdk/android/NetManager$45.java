/*
 * Wraps the failure report of a task-detail-by-id request as a Runnable, holding the NetManager,
 * the listener and the request until run is called.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnGetTaskDetailByIdListener;
import com.pingan.api.client.request.GetTaskDetailByIdRequest;

class NetManager$45 implements Runnable {
  final NetManager this$0;
  final OnGetTaskDetailByIdListener listener;
  final GetTaskDetailByIdRequest request;

  NetManager$45(NetManager manager, OnGetTaskDetailByIdListener listener, GetTaskDetailByIdRequest request) {
    this.this$0 = manager;
    this.listener = listener;
    this.request = request;
  }

  @Override
  public void run() {
    // Code and message are read from the request only when run executes; with a null listener
    // nothing is read or reported.
    if (this.listener != null)
      this.listener.onComplete(false, null, this.request.getReturnCode(), this.request.getReturnMessage());
  }
}
