/*
 * Delivers the outcome of an enter-room request. A present response is deserialized into an
 * EnterRoomVO and reported as success with code 0. A missing response gives onComplete(true, null,
 * 0, null).
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.liveshow.EnterRoomVO;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.jj;
import com.pingan.e.a.b.mu;

import org.json.JSONException;

class NetManager$797
  implements Runnable
{
  final NetManager manager;

  final jj req;

  final OnResponseListener listener;

  NetManager$797(NetManager manager, jj request, OnResponseListener listener)
  {
    this.manager = manager;
    this.req = request;
    this.listener = listener;
  }

  public void run()
  {
    EnterRoomVO vo;
    if (this.req.getResponse() != null)
    {
      try
      {
        vo = EnterRoomVO.deserialize(this.req.getResponse().a());
      }
      catch (JSONException exception)
      {
        // A parse failure becomes a failure callback with code 4108 and the exception message, and
        // run returns before the success callback.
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
