/*
 * Reports a finished logout to an OnLogoutListener as success with code 0, passing field a of the
 * response cast to ay. The response must be non-null and of that type, since neither is checked
 * before the cast.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnLogoutListener;
import com.pingan.e.a.a.iu;
import com.pingan.e.a.b.ay;

class NetManager$8
  implements Runnable
{
  final NetManager manager;

  final OnLogoutListener listener;

  final iu req;

  NetManager$8(NetManager manager, OnLogoutListener listener, iu request)
  {
    this.manager = manager;
    this.listener = listener;
    this.req = request;
  }

  public void run()
  {
    if (this.listener != null)
      this.listener.onComplete(true, ((ay)this.req.getResponse()).a, 0, null);
  }
}
