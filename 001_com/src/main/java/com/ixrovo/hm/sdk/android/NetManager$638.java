/*
 * Reports a failed lookup with the request's return code and message, and gives the listener -1
 * boxed as a Long, not null, as its data.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.ha;

class NetManager$638
  implements Runnable
{
  final NetManager this$0;
  final OnResponseListener lsn;
  final ha req;

  NetManager$638(NetManager manager, OnResponseListener listener, ha request)
  {
    this.this$0 = manager;
    this.lsn = listener;
    this.req = request;
  }

  @Override
  public void run()
  {
    if (this.lsn != null)
      this.lsn.onComplete(false, Long.valueOf(-1L), this.req.getReturnCode(), this.req.getReturnMessage());
  }
}
