/*
 * Reports a failed group removal; a present listener gets false, null data, and the request's
 * return code and message read at run time.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.api.client.request.RemoveGroupRequest;

class NetManager$464 implements Runnable {
  final NetManager this$0;
  final OnResponseListener listener;
  final RemoveGroupRequest request;

  NetManager$464(NetManager manager, OnResponseListener listener, RemoveGroupRequest request) {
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
