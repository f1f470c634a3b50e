/*
 * Failure path of the preview-action request: null result, with the request's return code and
 * return message, sent only when a listener exists.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.jz;

class NetManager$804
  implements Runnable
{
  final NetManager manager;

  final OnResponseListener listener;

  final jz req;

  NetManager$804(NetManager manager, OnResponseListener listener, jz request)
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
