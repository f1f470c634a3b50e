/*
 * Reports a failed request to the listener with null data, the request's return code and its
 * return message, and skips the call when no listener is set.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.hd;

class NetManager$623
  implements Runnable
{
  final NetManager this$0;
  final OnResponseListener lsn;
  final hd req;

  NetManager$623(NetManager manager, OnResponseListener listener, hd request)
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
