/*
 * Runs the manager's inner home-page-list request for the listener. Any exception goes to the
 * manager's request-exception handler and its stack trace is printed, rather than escaping run().
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class NetManager$555
  implements Runnable
{
  final NetManager manager;
  final OnResponseListener lsn;

  NetManager$555(NetManager manager, OnResponseListener listener)
  {
    this.manager = manager;
    this.lsn = listener;
  }

  public void run()
  {
    try
    {
      this.manager.doGetHomePageListInner(this.lsn);
      return;
    }
    catch (Exception e)
    {
      this.manager.handlerRequestException(e, this.lsn);
      e.printStackTrace();
    }
  }
}
