/*
 * Forwards a failure to the listener with null data and the request's return code and message, and
 * skips the call when the listener is null.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.dv;

class NetManager$641
  implements Runnable
{
  final NetManager this$0;
  final OnResponseListener lsn;
  final dv req;

  NetManager$641(NetManager manager, OnResponseListener listener, dv request)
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
