/*
 * Turns a finished group-detail request into an ActGroup and reports it, with at most one listener
 * callback per run: failure with code 4108 when the data cannot be parsed as JSON, success
 * otherwise.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.ActGroup;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.api.client.request.QueryGroupDetailRequest;
import com.pingan.api.client.response.ActGroupResponse;

import org.json.JSONException;

class NetManager$451 implements Runnable {
  final NetManager this$0;
  final QueryGroupDetailRequest request;
  final OnResponseListener listener;

  NetManager$451(NetManager manager, QueryGroupDetailRequest request, OnResponseListener listener) {
    this.this$0 = manager;
    this.request = request;
    this.listener = listener;
  }

  @Override
  public void run() {
    ActGroup group;
    // A missing response is not treated as an error; parsing is skipped and run ends in a success
    // callback whose group is null.
    if (this.request.getResponse() != null) {
      try {
        group = ActGroup.deserialize(this.request.getResponse().getData());
      } catch (org.json.JSONException e) {
        // 4108 is reported when the response cannot be deserialized
        if (this.listener != null)
          this.listener.onComplete(false, null, 4108, e.getMessage());
        e.printStackTrace();
        group = null;
        // Returning here keeps the success callback below from also firing after the failure has
        // been reported.
        return;
      }
    } else {
      group = null;
    }
    // Success is reported with code 0 and a null message.
    if (this.listener != null)
      this.listener.onComplete(true, group, 0, null);
  }
}
