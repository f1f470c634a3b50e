/*
 * Reports a failed finish-health-task call; a present listener gets false, null data, and the
 * request's return code and message read at run time.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.api.client.request.FinishHealthTaskRequest;

class NetManager$458 implements Runnable {
  final NetManager this$0;
  final OnResponseListener listener;
  final FinishHealthTaskRequest request;

  NetManager$458(NetManager manager, OnResponseListener listener, FinishHealthTaskRequest request) {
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
