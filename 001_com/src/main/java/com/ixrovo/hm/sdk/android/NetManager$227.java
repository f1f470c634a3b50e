/*
 * Reports a failed request held in req to an OnResponseListener, passing no result plus the return
 * code and message read from req when run executes.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.hr;

class NetManager$227
  implements Runnable
{
  final NetManager this$0;
  final OnResponseListener listener;
  final hr req;

  NetManager$227(NetManager paramNetManager, OnResponseListener paramOnResponseListener, hr paramRequest)
  {
    this.this$0 = paramNetManager;
    this.listener = paramOnResponseListener;
    this.req = paramRequest;
  }

  public void run()
  {
    if (this.listener != null)
      this.listener.onComplete(false, null, this.req.getReturnCode(), this.req.getReturnMessage());
  }
}
