/*
 * Turns a finished activity request into an SSActivityDto and reports it, with at most one
 * listener callback per run.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.SSActivityDto;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.api.client.request.GetActivityRequest;
import com.pingan.api.client.response.SSActivityDtoResponse;

import org.json.JSONException;

class NetManager$472 implements Runnable {
  final NetManager this$0;
  final GetActivityRequest request;
  final OnResponseListener listener;

  NetManager$472(NetManager manager, GetActivityRequest request, OnResponseListener listener) {
    this.this$0 = manager;
    this.request = request;
    this.listener = listener;
  }

  @Override
  public void run() {
    SSActivityDto dto;
    // No response means success with a null dto; only a JSONException from parsing turns this into
    // a failure.
    if (this.request.getResponse() != null) {
      try {
        dto = SSActivityDto.deserialize(this.request.getResponse().getData());
      } catch (JSONException e) {
        // 4108 is reported when the response cannot be deserialized
        if (this.listener != null)
          this.listener.onComplete(false, null, 4108, e.getMessage());
        e.printStackTrace();
        dto = null;
        // Returning here prevents a second, success, callback after the 4108 failure.
        return;
      }
    } else {
      dto = null;
    }
    // Success is reported with code 0 and a null message, even when dto is null.
    if (this.listener != null)
      this.listener.onComplete(true, dto, 0, null);
  }
}
