/*
 * Failure path of the preview-list request: hands the listener a null result with the request's
 * return code and return message, unless no listener was supplied.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.jy;

class NetManager$795
  implements Runnable
{
  final NetManager manager;

  final OnResponseListener listener;

  final jy req;

  NetManager$795(NetManager manager, OnResponseListener listener, jy request)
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
