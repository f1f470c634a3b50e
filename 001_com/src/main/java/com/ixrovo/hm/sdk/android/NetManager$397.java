/*
 * Delivers a more-famous-doctors response. Its data is deserialized into a FamousDoctorInfoList
 * and passed to the listener as success with code 0. A JSONException is reported as failure with
 * code 4108 and the exception's message.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.FamousDoctorInfoList;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.api.client.request.MoreFamousDoctorsRequest;
import com.pingan.api.client.response.MoreFamousDoctorsResponse;

import org.json.JSONException;

class NetManager$397
  implements Runnable
{
  final NetManager this$0;
  final MoreFamousDoctorsRequest req;
  final OnResponseListener listener;

  NetManager$397(NetManager manager, MoreFamousDoctorsRequest request, OnResponseListener listener)
  {
    this.this$0 = manager;
    this.req = request;
    this.listener = listener;
  }

  public void run()
  {
    FamousDoctorInfoList localFamousDoctorInfoList;
    // When there is no response, success is still reported, with a null FamousDoctorInfoList.
    if (this.req.getResponse() != null)
    {
      try
      {
        localFamousDoctorInfoList = FamousDoctorInfoList.deserialize(this.req.getResponse().getData());
      }
      catch (org.json.JSONException localException)
      {
        if (this.listener != null)
          this.listener.onComplete(false, null, 4108, localException.getMessage());
        localException.printStackTrace();
        localFamousDoctorInfoList = null;
        // The early return keeps a parse error from also reaching the success callback below.
        return;
      }
    }
    else
      localFamousDoctorInfoList = null;
    if (this.listener != null)
      this.listener.onComplete(true, localFamousDoctorInfoList, 0, null);
  }
}
