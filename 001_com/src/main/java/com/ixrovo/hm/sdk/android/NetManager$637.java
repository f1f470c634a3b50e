/*
 * Reports a successful lookup with code 0, giving the listener field a of the request's response
 * as data; the response is read without a null check, so it must be present.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.ha;
import com.pingan.e.a.b.gf;

class NetManager$637
  implements Runnable
{
  final NetManager this$0;
  final OnResponseListener lsn;
  final ha req;

  NetManager$637(NetManager manager, OnResponseListener listener, ha request)
  {
    this.this$0 = manager;
    this.lsn = listener;
    this.req = request;
  }

  @Override
  public void run()
  {
    if (this.lsn != null)
      this.lsn.onComplete(true, this.req.getResponse().a, 0, null);
  }
}
