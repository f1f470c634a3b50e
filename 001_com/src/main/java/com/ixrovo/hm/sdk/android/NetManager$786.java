/*
 * Reports a failed request when run, calling any listener with false, no result, and the request's
 * return code and message read at that moment.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.jn;

class NetManager$786
  implements Runnable
{
  final NetManager manager;
  final OnResponseListener listener;
  final jn request;

  NetManager$786(NetManager manager, OnResponseListener listener, jn request)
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
