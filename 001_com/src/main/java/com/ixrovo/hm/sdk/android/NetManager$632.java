/*
 * Sends a failure to the listener with null data and the request's return code and message, and
 * does nothing if the listener is null.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.gw;

class NetManager$632
  implements Runnable
{
  final NetManager this$0;
  final OnResponseListener lsn;
  final gw req;

  NetManager$632(NetManager manager, OnResponseListener listener, gw request)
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
