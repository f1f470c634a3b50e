/*
 * Reports a failed request when run: the listener, if any, is called with false, a null result,
 * and the request's return code and message.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.jt;

class NetManager$783
  implements Runnable
{
  final NetManager manager;
  final OnResponseListener listener;
  final jt request;

  NetManager$783(NetManager manager, OnResponseListener listener, jt request)
  {
    this.manager = manager;
    this.listener = listener;
    this.request = request;
  }

  public void run()
  {
    if (this.listener != null)
      this.listener.onComplete(false, null, this.request.getReturnCode(), this.request.getReturnMessage());
  }
}
