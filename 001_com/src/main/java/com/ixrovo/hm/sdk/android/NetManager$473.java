/*
 * Reports a failed activity lookup; a present listener gets false, null data, and the request's
 * return code and message read when run executes.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.api.client.request.GetActivityRequest;

class NetManager$473 implements Runnable {
  final NetManager this$0;
  final OnResponseListener listener;
  final GetActivityRequest request;

  NetManager$473(NetManager manager, OnResponseListener listener, GetActivityRequest request) {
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
