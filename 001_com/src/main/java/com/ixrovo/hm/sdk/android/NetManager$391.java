/*
 * Delivers a province-list response. Its data is deserialized into a ProvinceInfoList and handed
 * to the listener as success with code 0. A JSONException is reported as failure with code 4108
 * and the exception's message.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.ProvinceInfoList;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.api.client.request.ProvinceListRequest;
import com.pingan.api.client.response.ProvinceListResponse;

import org.json.JSONException;

class NetManager$391
  implements Runnable
{
  final NetManager this$0;
  final ProvinceListRequest req;
  final OnResponseListener listener;

  NetManager$391(NetManager manager, ProvinceListRequest request, OnResponseListener listener)
  {
    this.this$0 = manager;
    this.req = request;
    this.listener = listener;
  }

  public void run()
  {
    ProvinceInfoList localProvinceInfoList;
    // If there is no response, success is still reported, with a null ProvinceInfoList.
    if (this.req.getResponse() != null)
    {
      try
      {
        localProvinceInfoList = ProvinceInfoList.deserialize(this.req.getResponse().getData());
      }
      catch (JSONException localException)
      {
        if (this.listener != null)
          this.listener.onComplete(false, null, 4108, localException.getMessage());
        localException.printStackTrace();
        localProvinceInfoList = null;
        // The early return means a parse error yields only the failure callback.
        return;
      }
    }
    else
      localProvinceInfoList = null;
    if (this.listener != null)
      this.listener.onComplete(true, localProvinceInfoList, 0, null);
  }
}
