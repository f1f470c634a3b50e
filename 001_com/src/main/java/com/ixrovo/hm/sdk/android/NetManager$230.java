/*
 * Turns the response of an order-creation request into a CreateOrderResultTO and reports it to an
 * OnCreateOrderListener as a success with code 0 and no message.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.CreateOrderResultTO;
import com.ixrovo.hm.sdk.android.listener.OnCreateOrderListener;
import com.pingan.e.a.a.hu;
import com.pingan.e.a.b.kk;

import org.json.JSONException;

class NetManager$230
  implements Runnable
{
  final NetManager this$0;
  final hu req;
  final OnCreateOrderListener listener;

  NetManager$230(NetManager paramNetManager, hu paramRequest, OnCreateOrderListener paramOnCreateOrderListener)
  {
    this.this$0 = paramNetManager;
    this.req = paramRequest;
    this.listener = paramOnCreateOrderListener;
  }

  public void run()
  {
    // Left null when req has no response, in which case success is reported with a null result.
    CreateOrderResultTO localCreateOrderResultTO = null;
    if (this.req.getResponse() != null)
    {
      try
      {
        localCreateOrderResultTO = CreateOrderResultTO.deserialize(this.req.getResponse().a());
      }
      catch (JSONException localException)
      {
        // A parse failure is reported as a failure with the fixed code 4097 and the exception
        // message, and the return keeps the success call below from also firing.
        if (this.listener != null)
          this.listener.onComplete(false, null, 4097, localException.getMessage());
        localException.printStackTrace();
        return;
      }
    }
    if (this.listener != null)
      this.listener.onComplete(true, localCreateOrderResultTO, 0, null);
  }
}
