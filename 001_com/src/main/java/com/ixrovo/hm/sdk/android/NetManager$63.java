/*
 * Reports a successful task deletion with code 0, passing field a of the request's response as
 * data; getResponse() is read without a null check, so it must be non-null.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnDeleteTaskLisener;
import com.pingan.e.a.a.g;
import com.pingan.e.a.b.ay;

class NetManager$63
  implements Runnable
{
  final NetManager this$0;
  final OnDeleteTaskLisener lsn;
  final g req;

  NetManager$63(NetManager manager, OnDeleteTaskLisener lisener, g request)
  {
    this.this$0 = manager;
    this.lsn = lisener;
    this.req = request;
  }

  @Override
  public void run()
  {
    if (this.lsn != null)
      this.lsn.onComplete(true, this.req.getResponse().a, 0, null);
  }
}
