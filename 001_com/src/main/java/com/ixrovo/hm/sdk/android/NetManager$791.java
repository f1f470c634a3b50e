/*
 * Turns a finished give-present request into one listener callback. A present response is
 * deserialized into a GivePresentResultVO and reported as success with code 0. A missing response
 * is still reported as success, as onComplete(true, null, 0, null). A JSONException is reported as
 * failure with code 4108 and the parser's message.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.liveshow.GivePresentResultVO;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.jq;
import com.pingan.e.a.b.mv;

import org.json.JSONException;

class NetManager$791
  implements Runnable
{
  final NetManager manager;

  final jq req;

  final OnResponseListener listener;

  NetManager$791(NetManager manager, jq request, OnResponseListener listener)
  {
    this.manager = manager;
    this.req = request;
    this.listener = listener;
  }

  public void run()
  {
    GivePresentResultVO vo;
    if (this.req.getResponse() != null)
    {
      try
      {
        vo = GivePresentResultVO.deserialize(this.req.getResponse().a());
      }
      catch (JSONException exception)
      {
        if (this.listener != null)
          this.listener.onComplete(false, null, 4108, exception.getMessage());
        exception.printStackTrace();
        vo = null;
        // Returning here stops the success callback below from firing after the failure callback.
        return;
      }
    }
    else
      vo = null;
    if (this.listener != null)
      this.listener.onComplete(true, vo, 0, null);
  }
}
