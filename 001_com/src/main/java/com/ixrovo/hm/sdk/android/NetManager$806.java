/*
 * Delivers the outcome of the by-room broadcast request. A present response is deserialized into a
 * BroadcastVO and reported as success with code 0. A missing response gives onComplete(true, null,
 * 0, null).
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.liveshow.BroadcastVO;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.jl;
import com.pingan.e.a.b.mo;

import org.json.JSONException;

class NetManager$806
  implements Runnable
{
  final NetManager manager;

  final jl req;

  final OnResponseListener listener;

  NetManager$806(NetManager manager, jl request, OnResponseListener listener)
  {
    this.manager = manager;
    this.req = request;
    this.listener = listener;
  }

  public void run()
  {
    BroadcastVO vo;
    if (this.req.getResponse() != null)
    {
      try
      {
        vo = BroadcastVO.deserialize(this.req.getResponse().a());
      }
      catch (JSONException exception)
      {
        // A parse failure becomes one failure callback with code 4108 and the exception message,
        // and run returns before the success branch.
        if (this.listener != null)
          this.listener.onComplete(false, null, 4108, exception.getMessage());
        exception.printStackTrace();
        vo = null;
        return;
      }
    }
    else
      vo = null;
    if (this.listener != null)
      this.listener.onComplete(true, vo, 0, null);
  }
}
