/*
 * Reports a failed request when run by passing false, a null result, and the request's return code
 * and message to the listener, if one was given.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.db;

class NetManager$774
  implements Runnable
{
  final NetManager manager;
  final OnResponseListener listener;
  final db request;

  NetManager$774(NetManager manager, OnResponseListener listener, db request)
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
