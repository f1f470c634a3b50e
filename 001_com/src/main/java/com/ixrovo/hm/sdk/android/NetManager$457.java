/*
 * Reports a finished health task as a success, passing the result field of the request's response
 * with code 0 and a null message.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.api.client.request.FinishHealthTaskRequest;
import com.pingan.api.client.response.ResultResponse;

class NetManager$457 implements Runnable {
  final NetManager this$0;
  final OnResponseListener listener;
  final FinishHealthTaskRequest request;

  NetManager$457(NetManager manager, OnResponseListener listener, FinishHealthTaskRequest request) {
    this.this$0 = manager;
    this.listener = listener;
    this.request = request;
  }

  @Override
  public void run() {
    // getResponse is cast to ResultResponse before result is read, so run requires the request to
    // hold a non-null response of that type; otherwise the cast or the field read throws.
    if (this.listener != null)
      this.listener.onComplete(true, ((ResultResponse)this.request.getResponse()).result, 0, null);
  }
}
