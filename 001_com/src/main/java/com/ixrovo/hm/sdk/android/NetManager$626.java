/*
 * Passes a failed request on to the listener with no data, forwarding the request's return code
 * and message, and does nothing when the listener is null.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.gi;

class NetManager$626
  implements Runnable
{
  final NetManager this$0;
  final OnResponseListener lsn;
  final gi req;

  NetManager$626(NetManager manager, OnResponseListener listener, gi request)
  {
    this.this$0 = manager;
    this.lsn = listener;
    this.req = request;
  }

  @Override
  public void run()
  {
    if (this.lsn != null)
      this.lsn.onComplete(false, null, this.req.getReturnCode(), this.req.getReturnMessage());
  }
}
