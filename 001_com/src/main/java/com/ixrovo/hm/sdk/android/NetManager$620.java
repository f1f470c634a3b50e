/*
 * Reports a failed request to the listener with null data and the request's own return code and
 * message, and does nothing when no listener was supplied.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.r;

class NetManager$620
  implements Runnable
{
  final NetManager this$0;
  final OnResponseListener lsn;
  final r req;

  NetManager$620(NetManager manager, OnResponseListener listener, r request)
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
