/*
 * Completes a request by turning its response into an EnterpriseDetailsArrayResp and reporting to
 * the listener. A null response counts as success with a null result, while a JSONException during
 * deserializing is reported as failure code 4108 with the exception's message.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.EnterpriseDetailsArrayResp;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.aq;
import com.pingan.e.a.b.aw;

import org.json.JSONException;

class NetManager$770
  implements Runnable
{
  final NetManager manager;
  final aq request;
  final OnResponseListener listener;

  NetManager$770(NetManager manager, aq request, OnResponseListener listener)
  {
    this.manager = manager;
    this.request = request;
    this.listener = listener;
  }

  public void run()
  {
    EnterpriseDetailsArrayResp result;
    if (this.request.getResponse() != null)
    {
      try
      {
        result = EnterpriseDetailsArrayResp.deserialize(this.request.getResponse().a());
      }
      catch (JSONException exception)
      {
        if (this.listener != null)
          this.listener.onComplete(false, null, 4108, exception.getMessage());
        exception.printStackTrace();
        result = null;
        // Returning here keeps the success report below from firing after the failure was already
        // sent.
        return;
      }
    }
    else
      result = null;
    if (this.listener != null)
      this.listener.onComplete(true, result, 0, null);
  }
}
