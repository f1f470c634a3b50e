/*
 * Defers the broadcast lookup by user. run calls doGetBoardcastByUserIdInner with only the
 * listener, because no other argument is captured. Exceptions go to handlerRequestException with
 * that listener and are then printed.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class NetManager$799
  implements Runnable
{
  final NetManager manager;

  final OnResponseListener listener;

  NetManager$799(NetManager manager, OnResponseListener listener)
  {
    this.manager = manager;
    this.listener = listener;
  }

  public void run()
  {
    try
    {
      this.manager.doGetBoardcastByUserIdInner(this.listener);
      return;
    }
    catch (Exception exception)
    {
      this.manager.handlerRequestException(exception, this.listener);
      exception.printStackTrace();
    }
  }
}
