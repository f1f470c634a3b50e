/*
 * Turns a finished batch-data-by-proxy request into a ResDetailList and reports it, with at most
 * one listener callback per run.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.ResDetailList;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.api.client.request.GetBatchDataByProxyRequest;
import com.pingan.api.client.response.ResDetailListResponse;

import org.json.JSONException;

class NetManager$466 implements Runnable {
  final NetManager this$0;
  final GetBatchDataByProxyRequest request;
  final OnResponseListener listener;

  NetManager$466(NetManager manager, GetBatchDataByProxyRequest request, OnResponseListener listener) {
    this.this$0 = manager;
    this.request = request;
    this.listener = listener;
  }

  @Override
  public void run() {
    ResDetailList list;
    // Without a response, parsing is skipped and success is reported with a null list, so a null
    // list alone does not signal failure.
    if (this.request.getResponse() != null) {
      try {
        list = ResDetailList.deserialize(this.request.getResponse().getData());
      } catch (org.json.JSONException e) {
        // 4108 is reported when the response cannot be deserialized
        if (this.listener != null)
          this.listener.onComplete(false, null, 4108, e.getMessage());
        e.printStackTrace();
        list = null;
        // Returning stops the success callback below, so a parse failure yields only the 4108
        // report.
        return;
      }
    } else {
      list = null;
    }
    // Code 0 and a null message go with every success.
    if (this.listener != null)
      this.listener.onComplete(true, list, 0, null);
  }
}
