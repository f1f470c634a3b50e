/*
 * Failure path of the anchor-media request: the listener receives a null result with the request's
 * return code and return message, when a listener was supplied.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.ji;

class NetManager$813
  implements Runnable
{
  final NetManager manager;

  final OnResponseListener listener;

  final ji req;

  NetManager$813(NetManager manager, OnResponseListener listener, ji request)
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
