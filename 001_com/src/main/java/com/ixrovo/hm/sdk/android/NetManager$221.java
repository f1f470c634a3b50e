/*
 * Reports a failed user voucher request to an OnResponseListener, passing no result plus the
 * return code and message read from req when run executes.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.jg;

class NetManager$221
  implements Runnable
{
  final NetManager this$0;
  final OnResponseListener listener;
  final jg req;

  NetManager$221(NetManager paramNetManager, OnResponseListener paramOnResponseListener, jg paramRequest)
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
