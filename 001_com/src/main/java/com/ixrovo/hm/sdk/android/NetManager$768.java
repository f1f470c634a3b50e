/*
 * Reports a failed request when run, but unlike the null-result failure reports here, the listener
 * receives Boolean.FALSE as its result, plus the request's return code and message.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.hp;

class NetManager$768
  implements Runnable
{
  final NetManager manager;
  final OnResponseListener listener;
  final hp request;

  NetManager$768(NetManager manager, OnResponseListener listener, hp request)
  {
    this.manager = manager;
    this.listener = listener;
    this.request = request;
  }

  public void run()
  {
    // Skipped when there is no listener.
    if (this.listener != null)
      this.listener.onComplete(false, Boolean.valueOf(false), this.request.getReturnCode(), this.request.getReturnMessage());
  }
}
