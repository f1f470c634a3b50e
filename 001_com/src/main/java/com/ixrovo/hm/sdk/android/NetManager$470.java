/*
 * Reports a failed buyer order-count query; a present listener gets false, null data, and the
 * request's return code and message as they are when run executes.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.api.client.request.QueryBizOrderCountForBuyerRequest;

class NetManager$470 implements Runnable {
  final NetManager this$0;
  final OnResponseListener listener;
  final QueryBizOrderCountForBuyerRequest request;

  NetManager$470(NetManager manager, OnResponseListener listener, QueryBizOrderCountForBuyerRequest request) {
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
