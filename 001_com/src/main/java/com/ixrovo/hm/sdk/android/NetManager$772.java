/*
 * Runnable that runs the manager's inner showcase fetch for the captured listener; an Exception
 * thrown there is passed with the listener to the manager's request-exception handler and then
 * printed.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class NetManager$772
  implements Runnable
{
  final NetManager manager;
  final OnResponseListener listener;

  NetManager$772(NetManager manager, OnResponseListener listener)
  {
    this.manager = manager;
    this.listener = listener;
  }

  public void run()
  {
    try
    {
      this.manager.doGetShowcaseInner(this.listener);
      return;
    }
    catch (Exception exception)
    {
      this.manager.handlerRequestException(exception, this.listener);
      exception.printStackTrace();
    }
  }
}
