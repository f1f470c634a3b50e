/*
 * Delivers a hospital-list response. Its data is deserialized into a HospitalList and sent to the
 * listener as success with code 0. A JSONException is reported as failure with code 4108 and the
 * exception's message.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.HospitalList;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.api.client.request.HospitalListRequest;
import com.pingan.api.client.response.HospitalListResponse;

import org.json.JSONException;

class NetManager$394
  implements Runnable
{
  final NetManager this$0;
  final HospitalListRequest req;
  final OnResponseListener listener;

  NetManager$394(NetManager manager, HospitalListRequest request, OnResponseListener listener)
  {
    this.this$0 = manager;
    this.req = request;
    this.listener = listener;
  }

  public void run()
  {
    HospitalList localHospitalList;
    // No response still means success, with a null HospitalList.
    if (this.req.getResponse() != null)
    {
      try
      {
        localHospitalList = HospitalList.deserialize(this.req.getResponse().getData());
      }
      catch (JSONException localException)
      {
        if (this.listener != null)
          this.listener.onComplete(false, null, 4108, localException.getMessage());
        localException.printStackTrace();
        localHospitalList = null;
        // Returning here ensures a parse error produces only the failure callback.
        return;
      }
    }
    else
      localHospitalList = null;
    if (this.listener != null)
      this.listener.onComplete(true, localHospitalList, 0, null);
  }
}
