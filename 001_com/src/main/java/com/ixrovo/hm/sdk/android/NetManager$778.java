/*
 * Runnable that runs the manager's inner hot-broadcast listing with the captured page info and
 * listener; if that throws any Exception, the manager's request-exception handler is told with the
 * same listener and the trace is printed.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.SnsPageInfo;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class NetManager$778
  implements Runnable
{
  final NetManager manager;
  final SnsPageInfo pageInfo;
  final OnResponseListener listener;

  NetManager$778(NetManager manager, SnsPageInfo pageInfo, OnResponseListener listener)
  {
    this.manager = manager;
    this.pageInfo = pageInfo;
    this.listener = listener;
  }

  public void run()
  {
    try
    {
      this.manager.doListHotBroadcastInner(this.pageInfo, this.listener);
      return;
    }
    catch (Exception exception)
    {
      this.manager.handlerRequestException(exception, this.listener);
      exception.printStackTrace();
    }
  }
}
