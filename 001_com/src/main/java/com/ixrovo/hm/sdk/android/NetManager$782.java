/*
 * Completes a request by deserializing its response into a CategoryMediaListVO and reporting it. A
 * missing response still counts as success, with a null result, while a JSONException from
 * deserialize reports failure code 4108 with the exception's message.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.liveshow.CategoryMediaListVO;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.jt;
import com.pingan.e.a.b.mq;

import org.json.JSONException;

class NetManager$782
  implements Runnable
{
  final NetManager manager;
  final jt request;
  final OnResponseListener listener;

  NetManager$782(NetManager manager, jt request, OnResponseListener listener)
  {
    this.manager = manager;
    this.request = request;
    this.listener = listener;
  }

  public void run()
  {
    CategoryMediaListVO result;
    if (this.request.getResponse() != null)
    {
      try
      {
        result = CategoryMediaListVO.deserialize(this.request.getResponse().a());
      }
      catch (JSONException exception)
      {
        if (this.listener != null)
          this.listener.onComplete(false, null, 4108, exception.getMessage());
        exception.printStackTrace();
        result = null;
        // Return prevents the success callback from also running after the failure was reported.
        return;
      }
    }
    else
      result = null;
    if (this.listener != null)
      this.listener.onComplete(true, result, 0, null);
  }
}
