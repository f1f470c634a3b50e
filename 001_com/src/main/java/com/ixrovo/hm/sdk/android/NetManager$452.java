/*
 * Reports a failed group-detail query: a listener, if present, gets false, null data, and the
 * return code and message read from the request at the moment run executes.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.api.client.request.QueryGroupDetailRequest;

class NetManager$452 implements Runnable {
  final NetManager this$0;
  final OnResponseListener listener;
  final QueryGroupDetailRequest request;

  NetManager$452(NetManager manager, OnResponseListener listener, QueryGroupDetailRequest request) {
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
