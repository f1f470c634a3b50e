/*
 * Reports a failed request held in req to an OnResponseListener, with false in the result position
 * and req's return code and message read when run executes.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.hq;

class NetManager$224
  implements Runnable
{
  final NetManager this$0;
  final OnResponseListener listener;
  final hq req;

  NetManager$224(NetManager paramNetManager, OnResponseListener paramOnResponseListener, hq paramRequest)
  {
    this.this$0 = paramNetManager;
    this.listener = paramOnResponseListener;
    this.req = paramRequest;
  }

  public void run()
  {
    if (this.listener != null)
      this.listener.onComplete(false, false, this.req.getReturnCode(), this.req.getReturnMessage());
  }
}
