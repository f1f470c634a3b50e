/*
 * Reports a failed group bind; a present listener gets false, null data, and the request's return
 * code and message as they stand when run executes.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.api.client.request.BindGroupRequest;

class NetManager$455 implements Runnable {
  final NetManager this$0;
  final OnResponseListener listener;
  final BindGroupRequest request;

  NetManager$455(NetManager manager, OnResponseListener listener, BindGroupRequest request) {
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
