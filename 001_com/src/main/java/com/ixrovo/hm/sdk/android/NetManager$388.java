/*
 * Delivers a famous-doctor detail response. The response data is deserialized into a
 * FamousDoctorInfo and passed to the listener as success with code 0. A JSONException becomes a
 * failure with code 4108 and the exception's message.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.FamousDoctorInfo;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.api.client.request.FamousDoctorDetailRequest;
import com.pingan.api.client.response.FamousDoctorDetailResponse;

import org.json.JSONException;

class NetManager$388
  implements Runnable
{
  final NetManager this$0;
  final FamousDoctorDetailRequest req;
  final OnResponseListener listener;

  NetManager$388(NetManager manager, FamousDoctorDetailRequest request, OnResponseListener listener)
  {
    this.this$0 = manager;
    this.req = request;
    this.listener = listener;
  }

  public void run()
  {
    FamousDoctorInfo localFamousDoctorInfo;
    // A null response still counts as success, with a null FamousDoctorInfo.
    if (this.req.getResponse() != null)
    {
      try
      {
        localFamousDoctorInfo = FamousDoctorInfo.deserialize(this.req.getResponse().getData());
      }
      catch (org.json.JSONException localException)
      {
        if (this.listener != null)
          this.listener.onComplete(false, null, 4108, localException.getMessage());
        localException.printStackTrace();
        localFamousDoctorInfo = null;
        // Returning here keeps the success callback below from also firing after the failure.
        return;
      }
    }
    else
      localFamousDoctorInfo = null;
    if (this.listener != null)
      this.listener.onComplete(true, localFamousDoctorInfo, 0, null);
  }
}
