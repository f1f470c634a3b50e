/*
 * Delivers the outcome of a broadcast request. A present response is deserialized into a
 * BroadcastVO and reported as success with code 0. A missing response yields success with a null
 * result.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.liveshow.BroadcastVO;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.jm;
import com.pingan.e.a.b.mo;

import org.json.JSONException;

class NetManager$800
  implements Runnable
{
  final NetManager manager;

  final jm req;

  final OnResponseListener listener;

  NetManager$800(NetManager manager, jm request, OnResponseListener listener)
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
        // Only JSONException is caught. The listener gets code 4108 and the message, and the
        // return keeps the success callback from following.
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
