/*
 * Reports a failed enter-room request: null result, with the request's return code and message,
 * skipped when the listener is null.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.jj;

class NetManager$798
  implements Runnable
{
  final NetManager manager;

  final OnResponseListener listener;

  final jj req;

  NetManager$798(NetManager manager, OnResponseListener listener, jj request)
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
