/*
 * Reports a failed give-present request: the listener gets a null result plus the request's own
 * return code and return message, and nothing happens when no listener was given.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.jq;

class NetManager$792
  implements Runnable
{
  final NetManager manager;

  final OnResponseListener listener;

  final jq req;

  NetManager$792(NetManager manager, OnResponseListener listener, jq request)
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
