/*
 * Runnable that runs the manager's inner user-biz fetch for the captured listener; an Exception
 * thrown there goes with that listener to the manager's request-exception handler, and its stack
 * trace is then printed.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class NetManager$769
  implements Runnable
{
  final NetManager manager;
  final OnResponseListener listener;

  NetManager$769(NetManager manager, OnResponseListener listener)
  {
    this.manager = manager;
    this.listener = listener;
  }

  public void run()
  {
    try
    {
      this.manager.doGetUserBizInner(this.listener);
      return;
    }
    catch (Exception exception)
    {
      this.manager.handlerRequestException(exception, this.listener);
      exception.printStackTrace();
    }
  }
}
