/*
 * Reports a failed request to the listener with null data and the request's return code and
 * message, and is a no-op without a listener.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.go;

class NetManager$635
  implements Runnable
{
  final NetManager this$0;
  final OnResponseListener lsn;
  final go req;

  NetManager$635(NetManager manager, OnResponseListener listener, go request)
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
