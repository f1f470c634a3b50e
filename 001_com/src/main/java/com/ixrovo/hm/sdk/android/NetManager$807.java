/*
 * Failure path of the by-room broadcast request: the listener gets a null result plus the
 * request's return code and message, unless it is null.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.jl;

class NetManager$807
  implements Runnable
{
  final NetManager manager;

  final OnResponseListener listener;

  final jl req;

  NetManager$807(NetManager manager, OnResponseListener listener, jl request)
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
