/*
 * Reports success to a non-null listener, giving the field a of the request's response as the
 * result, with code 0 and a null message.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnUpdateUserTaskRemindListener;
import com.pingan.e.a.a.ap;
import com.pingan.e.a.b.ay;

class NetManager$57
  implements Runnable
{
  final NetManager manager;
  final OnUpdateUserTaskRemindListener lsn;
  final ap req;

  NetManager$57(NetManager manager, OnUpdateUserTaskRemindListener listener, ap request)
  {
    this.manager = manager;
    this.lsn = listener;
    this.req = request;
  }

  public void run()
  {
    if (this.lsn != null)
      this.lsn.onComplete(true, this.req.getResponse().a, 0, null);
  }
}
