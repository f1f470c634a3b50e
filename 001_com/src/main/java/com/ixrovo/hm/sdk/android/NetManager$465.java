/*
 * Runs the batch-data-by-proxy call, which takes only the listener, and routes any exception with
 * that listener to handlerRequestException before printing its stack trace.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class NetManager$465 implements Runnable {
  final NetManager this$0;
  final OnResponseListener listener;

  NetManager$465(NetManager manager, OnResponseListener listener) {
    this.this$0 = manager;
    this.listener = listener;
  }

  @Override
  public void run() {
    try {
      this.this$0.doGetBatchDataByProxyInner(this.listener);
    } catch (Exception e) {
      this.this$0.handlerRequestException(e, this.listener);
      e.printStackTrace();
    }
  }
}
