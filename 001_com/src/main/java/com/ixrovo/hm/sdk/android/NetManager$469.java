/*
 * Turns a finished buyer order-count request into a BizOrderCount and reports it, with at most one
 * listener callback per run.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.BizOrderCount;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.api.client.request.QueryBizOrderCountForBuyerRequest;
import com.pingan.api.client.response.BizOrderCountResponse;

import org.json.JSONException;

class NetManager$469 implements Runnable {
  final NetManager this$0;
  final QueryBizOrderCountForBuyerRequest request;
  final OnResponseListener listener;

  NetManager$469(NetManager manager, QueryBizOrderCountForBuyerRequest request, OnResponseListener listener) {
    this.this$0 = manager;
    this.request = request;
    this.listener = listener;
  }

  @Override
  public void run() {
    BizOrderCount count;
    // A null response skips parsing and ends in success with a null count, so null data in a
    // success callback is possible.
    if (this.request.getResponse() != null) {
      try {
        count = BizOrderCount.deserialize(this.request.getResponse().getData());
      } catch (JSONException e) {
        // 4108 is reported when the response cannot be deserialized
        if (this.listener != null)
          this.listener.onComplete(false, null, 4108, e.getMessage());
        // The stack trace is printed only after the listener has been told of the failure.
        e.printStackTrace();
        count = null;
        // The return keeps the success callback below from firing after the 4108 failure.
        return;
      }
    } else {
      count = null;
    }
    // Success carries code 0 and a null message.
    if (this.listener != null)
      this.listener.onComplete(true, count, 0, null);
  }
}
