/*
 * Deserializes the enterprise multi-booth response into an RCBoothList and completes the listener
 * with it. If deserialize throws JSONException, the listener is told of failure with code 4108 and
 * the exception message instead.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.RCBoothList;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.net.api.request.MultiBoothForEnterpriceRequest;
import com.pingan.net.api.response.BoothListResponse;

import org.json.JSONException;

class NetManager$731
  implements Runnable
{
  final NetManager netManager;
  final MultiBoothForEnterpriceRequest req;
  final OnResponseListener listener;

  NetManager$731(NetManager paramNetManager, MultiBoothForEnterpriceRequest paramMultiBoothForEnterpriceRequest, OnResponseListener paramOnResponseListener)
  {
    this.netManager = paramNetManager;
    this.req = paramMultiBoothForEnterpriceRequest;
    this.listener = paramOnResponseListener;
  }

  public void run()
  {
    RCBoothList localRCBoothList = null;
    // A missing response skips deserialization, and the listener still receives success, with a
    // null RCBoothList.
    if (this.req.getResponse() != null)
    {
      try
      {
        BoothListResponse localBoothListResponse = this.req.getResponse();
        localRCBoothList = RCBoothList.deserialize(localBoothListResponse.getData());
      }
      catch (org.json.JSONException localException)
      {
        if (this.listener != null)
          this.listener.onComplete(false, null, 4108, localException.getMessage());
        localException.printStackTrace();
        // The return prevents a second callback; without it the success branch below would also
        // fire after the failure.
        return;
      }
    }
    if (this.listener != null)
      this.listener.onComplete(true, localRCBoothList, 0, null);
  }
}
