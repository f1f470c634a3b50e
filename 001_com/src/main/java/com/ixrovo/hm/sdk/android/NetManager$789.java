/*
 * Reports a failed request when run: any listener receives false, a null result, and the return
 * code and message of the stored request.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.jx;

class NetManager$789
  implements Runnable
{
  final NetManager manager;
  final OnResponseListener listener;
  final jx request;

  NetManager$789(NetManager manager, OnResponseListener listener, jx request)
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
