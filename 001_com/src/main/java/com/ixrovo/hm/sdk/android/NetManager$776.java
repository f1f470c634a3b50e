/*
 * Completes a request by deserializing its response into an RCBoothList and reporting the outcome
 * once to the listener. A null response is passed on as success with a null list, and a
 * JSONException becomes failure code 4108 carrying the exception's message.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.RCBoothList;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.da;
import com.pingan.e.a.b.ed;

import org.json.JSONException;

class NetManager$776
  implements Runnable
{
  final NetManager manager;
  final da request;
  final OnResponseListener listener;

  NetManager$776(NetManager manager, da request, OnResponseListener listener)
  {
    this.manager = manager;
    this.request = request;
    this.listener = listener;
  }

  public void run()
  {
    RCBoothList result;
    if (this.request.getResponse() != null)
    {
      try
      {
        result = RCBoothList.deserialize(this.request.getResponse().a());
      }
      catch (org.json.JSONException exception)
      {
        if (this.listener != null)
          this.listener.onComplete(false, null, 4108, exception.getMessage());
        exception.printStackTrace();
        result = null;
        // Early return prevents a second, success callback after the failure report.
        return;
      }
    }
    else
      result = null;
    if (this.listener != null)
      this.listener.onComplete(true, result, 0, null);
  }
}
