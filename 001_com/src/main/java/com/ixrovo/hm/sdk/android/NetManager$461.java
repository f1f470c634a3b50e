/*
 * Reports a failed health-task-detail query; a present listener gets false, null data, and the
 * request's return code and message read when run executes.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.api.client.request.QueryHealthTaskDetailRequest;

class NetManager$461 implements Runnable {
  final NetManager this$0;
  final OnResponseListener listener;
  final QueryHealthTaskDetailRequest request;

  NetManager$461(NetManager manager, OnResponseListener listener, QueryHealthTaskDetailRequest request) {
    this.this$0 = manager;
    this.listener = listener;
    this.request = request;
  }

  @Override
  public void run() {
    if (this.listener != null)
      this.listener.onComplete(false, null, this.request.getReturnCode(), this.request.getReturnMessage());
  }
}
