/*
 * Reports a failed order creation to an OnCreateOrderListener, passing no result plus the return
 * code and message read from req when run executes.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnCreateOrderListener;
import com.pingan.e.a.a.hu;

class NetManager$231
  implements Runnable
{
  final NetManager this$0;
  final OnCreateOrderListener listener;
  final hu req;

  NetManager$231(NetManager paramNetManager, OnCreateOrderListener paramOnCreateOrderListener, hu paramRequest)
  {
    this.this$0 = paramNetManager;
    this.listener = paramOnCreateOrderListener;
    this.req = paramRequest;
  }

  public void run()
  {
    if (this.listener != null)
      this.listener.onComplete(false, null, this.req.getReturnCode(), this.req.getReturnMessage());
  }
}
