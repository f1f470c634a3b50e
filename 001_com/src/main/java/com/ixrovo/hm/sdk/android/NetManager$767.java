/*
 * Reports a successful request when run, handing the listener true, the a field of the request's
 * response as the result, return code 0 and a null message.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.hp;
import com.pingan.e.a.b.ay;

class NetManager$767
  implements Runnable
{
  final NetManager manager;
  final OnResponseListener listener;
  final hp request;

  NetManager$767(NetManager manager, OnResponseListener listener, hp request)
  {
    this.manager = manager;
    this.listener = listener;
    this.request = request;
  }

  public void run()
  {
    if (this.listener != null)
      this.listener.onComplete(true, this.request.getResponse().a, 0, null);
  }
}
