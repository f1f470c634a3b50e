/*
 * Delivers the outcome of a preview-action request. A present response is deserialized into a
 * PreviewActionResult and passed on as success with code 0. With no response, success is reported
 * with a null result.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.liveshow.PreviewActionResult;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.jz;
import com.pingan.e.a.b.nd;

import org.json.JSONException;

class NetManager$803
  implements Runnable
{
  final NetManager manager;

  final jz req;

  final OnResponseListener listener;

  NetManager$803(NetManager manager, jz request, OnResponseListener listener)
  {
    this.manager = manager;
    this.req = request;
    this.listener = listener;
  }

  public void run()
  {
    PreviewActionResult result;
    if (this.req.getResponse() != null)
    {
      try
      {
        result = PreviewActionResult.deserialize(this.req.getResponse().a());
      }
      catch (JSONException exception)
      {
        // On a JSONException the listener gets a failure with code 4108 and the exception message.
        // The return then skips the success callback, so exactly one callback fires.
        if (this.listener != null)
          this.listener.onComplete(false, null, 4108, exception.getMessage());
        exception.printStackTrace();
        result = null;
        return;
      }
    }
    else
      result = null;
    if (this.listener != null)
      this.listener.onComplete(true, result, 0, null);
  }
}
