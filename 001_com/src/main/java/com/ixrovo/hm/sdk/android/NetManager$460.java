/*
 * Turns a finished health-task-detail request into a HealthTaskDetail and reports it, with at most
 * one listener callback per run.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.HealthTaskDetail;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.api.client.request.QueryHealthTaskDetailRequest;
import com.pingan.api.client.response.HealthTaskDetailResponse;

import org.json.JSONException;

class NetManager$460 implements Runnable {
  final NetManager this$0;
  final QueryHealthTaskDetailRequest request;
  final OnResponseListener listener;

  NetManager$460(NetManager manager, QueryHealthTaskDetailRequest request, OnResponseListener listener) {
    this.this$0 = manager;
    this.request = request;
    this.listener = listener;
  }

  @Override
  public void run() {
    HealthTaskDetail detail;
    // Three outcomes: no response gives success with a null detail; data that parses gives success
    // with that detail; a JSONException gives the failure below and ends run early.
    if (this.request.getResponse() != null) {
      try {
        detail = HealthTaskDetail.deserialize(this.request.getResponse().getData());
      } catch (org.json.JSONException e) {
        // 4108 is reported when the response cannot be deserialized
        if (this.listener != null)
          this.listener.onComplete(false, null, 4108, e.getMessage());
        e.printStackTrace();
        detail = null;
        // The early return stops the success callback after the failure has already been reported,
        // so on this path the listener never gets both.
        return;
      }
    } else {
      detail = null;
    }
    // Success carries code 0 and a null message whether or not detail is null.
    if (this.listener != null)
      this.listener.onComplete(true, detail, 0, null);
  }
}
