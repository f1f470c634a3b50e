/*
 * Reports a failed request to the listener, giving null data plus the request's return code and
 * message, and skips the call when no listener exists.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.hc;

class NetManager$629
  implements Runnable
{
  final NetManager this$0;
  final OnResponseListener lsn;
  final hc req;

  NetManager$629(NetManager manager, OnResponseListener listener, hc request)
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
