/*
 * Reports a failed request to its listener when run: success is false, the data slot is null, and
 * the code and message are read from the request at run time, not when this object is built.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.api.client.request.BasicRequest;

class NetManager$449 implements Runnable {
  final NetManager this$0;
  final OnResponseListener listener;
  final BasicRequest request;

  NetManager$449(NetManager manager, OnResponseListener listener, BasicRequest request) {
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
