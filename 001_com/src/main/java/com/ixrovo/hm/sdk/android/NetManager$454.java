/*
 * Reports a successful group bind, giving the listener the result field of the request's response
 * with code 0 and no message.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.api.client.request.BindGroupRequest;
import com.pingan.api.client.response.ResultResponse;

class NetManager$454 implements Runnable {
  final NetManager this$0;
  final OnResponseListener listener;
  final BindGroupRequest request;

  NetManager$454(NetManager manager, OnResponseListener listener, BindGroupRequest request) {
    this.this$0 = manager;
    this.listener = listener;
    this.request = request;
  }

  @Override
  public void run() {
    // The response must already be set on the request when run executes, because its result field
    // is read directly from getResponse.
    if (this.listener != null)
      this.listener.onComplete(true, this.request.getResponse().result, 0, null);
  }
}
