/*
 * Reports a failed buyer order query to an OnPageQueryBizOrderForBuyerListener, passing no list
 * together with the return code and message read from req when run executes. With no listener it
 * does nothing.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnPageQueryBizOrderForBuyerListener;
import com.pingan.e.a.a.ij;

class NetManager$234
  implements Runnable
{
  final NetManager this$0;
  final OnPageQueryBizOrderForBuyerListener listener;
  final ij req;

  NetManager$234(NetManager paramNetManager, OnPageQueryBizOrderForBuyerListener paramOnPageQueryBizOrderForBuyerListener, ij paramRequest)
  {
    this.this$0 = paramNetManager;
    this.listener = paramOnPageQueryBizOrderForBuyerListener;
    this.req = paramRequest;
  }

  public void run()
  {
    if (this.listener != null)
      this.listener.onComplete(false, null, this.req.getReturnCode(), this.req.getReturnMessage());
  }
}
