/*
 * Runnable that runs the manager's inner presents listing with the captured page query and
 * listener; any Exception it throws goes with the listener to the manager's request-exception
 * handler, and the trace is printed.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.SnsPageInfo;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class NetManager$787
  implements Runnable
{
  final NetManager manager;
  final SnsPageInfo query;
  final OnResponseListener listener;

  NetManager$787(NetManager manager, SnsPageInfo query, OnResponseListener listener)
  {
    this.manager = manager;
    this.query = query;
    this.listener = listener;
  }

  public void run()
  {
    try
    {
      this.manager.doListPresentsInner(this.query, this.listener);
      return;
    }
    catch (Exception exception)
    {
      this.manager.handlerRequestException(exception, this.listener);
      exception.printStackTrace();
    }
  }
}
