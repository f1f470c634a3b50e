/*
 * Reports a successful group removal, passing the result field of the request's response with code
 * 0 and no message.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.api.client.request.RemoveGroupRequest;
import com.pingan.api.client.response.ResultResponse;

class NetManager$463 implements Runnable {
  final NetManager this$0;
  final OnResponseListener listener;
  final RemoveGroupRequest request;

  NetManager$463(NetManager manager, OnResponseListener listener, RemoveGroupRequest request) {
    this.this$0 = manager;
    this.listener = listener;
    this.request = request;
  }

  @Override
  public void run() {
    // The request must already hold a response when run executes, since result is read from it
    // directly.
    if (this.listener != null)
      this.listener.onComplete(true, this.request.getResponse().result, 0, null);
  }
}
