/*
 * Delivers the outcome of an anchor-media request. A present response is deserialized into a
 * MediaListVO and reported as success with code 0. A missing response gives success with a null
 * result.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.liveshow.MediaListVO;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.ji;
import com.pingan.e.a.b.mw;

import org.json.JSONException;

class NetManager$812
  implements Runnable
{
  final NetManager manager;

  final ji req;

  final OnResponseListener listener;

  NetManager$812(NetManager manager, ji request, OnResponseListener listener)
  {
    this.manager = manager;
    this.req = request;
    this.listener = listener;
  }

  public void run()
  {
    MediaListVO vo;
    if (this.req.getResponse() != null)
    {
      try
      {
        vo = MediaListVO.deserialize(this.req.getResponse().a());
      }
      catch (JSONException exception)
      {
        // Only JSONException is caught. The listener gets code 4108 and the message, and run
        // returns so the success callback never follows.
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
