/*
 * Calls doGetHomePageListV2Inner for the given place and listener. Any exception from it is passed
 * with the listener to the manager's request-exception handler, then its stack trace is printed.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class NetManager$558
  implements Runnable
{
  final NetManager manager;
  final String place;
  final OnResponseListener lsn;

  NetManager$558(NetManager manager, String place, OnResponseListener listener)
  {
    this.manager = manager;
    this.place = place;
    this.lsn = listener;
  }

  public void run()
  {
    try
    {
      this.manager.doGetHomePageListV2Inner(this.place, this.lsn);
      return;
    }
    catch (Exception e)
    {
      this.manager.handlerRequestException(e, this.lsn);
      e.printStackTrace();
    }
  }
}
