/*
 * Failure path of this broadcast request: the listener receives a null result with the request's
 * return code and message, if a listener exists.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.jm;

class NetManager$801
  implements Runnable
{
  final NetManager manager;

  final OnResponseListener listener;

  final jm req;

  NetManager$801(NetManager manager, OnResponseListener listener, jm request)
  {
    this.manager = manager;
    this.listener = listener;
    this.req = request;
  }

  public void run()
  {
    if (this.listener != null)
      this.listener.onComplete(false, null, this.req.getReturnCode(), this.req.getReturnMessage());
  }
}
