/*
 * Reports a completed batch task as a success, passing the result field of the response, code 0
 * and a null message to an OnCompleteBatchTaskListener.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnCompleteBatchTaskListener;
import com.pingan.api.client.request.CompleteBatchTaskRequest;
import com.pingan.api.client.response.ResultResponse;

class NetManager$47 implements Runnable {
  final NetManager this$0;
  final OnCompleteBatchTaskListener listener;
  final CompleteBatchTaskRequest request;

  NetManager$47(NetManager manager, OnCompleteBatchTaskListener listener, CompleteBatchTaskRequest request) {
    this.this$0 = manager;
    this.listener = listener;
    this.request = request;
  }

  @Override
  public void run() {
    // getResponse is cast to ResultResponse, so the request must hold a non-null response of that
    // type when run executes, or the cast or field read throws.
    if (this.listener != null)
      this.listener.onComplete(true, ((ResultResponse)this.request.getResponse()).result, 0, null);
  }
}
