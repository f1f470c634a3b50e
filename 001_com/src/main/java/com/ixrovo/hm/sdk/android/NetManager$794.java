/*
 * Delivers the outcome of a preview-list request. A present response is deserialized into a
 * PreviewListVO and passed to the listener as success with code 0. With no response, success is
 * still reported, but the result is null.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.liveshow.PreviewListVO;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.jy;
import com.pingan.e.a.b.ne;

import org.json.JSONException;

class NetManager$794
  implements Runnable
{
  final NetManager manager;

  final jy req;

  final OnResponseListener listener;

  NetManager$794(NetManager manager, jy request, OnResponseListener listener)
  {
    this.manager = manager;
    this.req = request;
    this.listener = listener;
  }

  public void run()
  {
    PreviewListVO vo;
    if (this.req.getResponse() != null)
    {
      try
      {
        vo = PreviewListVO.deserialize(this.req.getResponse().a());
      }
      catch (JSONException exception)
      {
        // Only JSONException is caught. It ends in a single failure callback with code 4108, and
        // the return below skips the success path.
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
