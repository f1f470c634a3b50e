/*
 * Turns the response of a buyer order query into an OrderList and reports it to an
 * OnPageQueryBizOrderForBuyerListener as a success with code 0 and no message.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.OrderList;
import com.ixrovo.hm.sdk.android.listener.OnPageQueryBizOrderForBuyerListener;
import com.pingan.e.a.a.ij;
import com.pingan.e.a.b.lj;

import org.json.JSONException;

class NetManager$233
  implements Runnable
{
  final NetManager this$0;
  final ij req;
  final OnPageQueryBizOrderForBuyerListener listener;

  NetManager$233(NetManager paramNetManager, ij paramRequest, OnPageQueryBizOrderForBuyerListener paramOnPageQueryBizOrderForBuyerListener)
  {
    this.this$0 = paramNetManager;
    this.req = paramRequest;
    this.listener = paramOnPageQueryBizOrderForBuyerListener;
  }

  public void run()
  {
    // Left null when req has no response, in which case success is reported with a null list.
    OrderList localOrderList = null;
    if (this.req.getResponse() != null)
    {
      try
      {
        localOrderList = OrderList.deserialize(this.req.getResponse().a());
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
      this.listener.onComplete(true, localOrderList, 0, null);
  }
}
