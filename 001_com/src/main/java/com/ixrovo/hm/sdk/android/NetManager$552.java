/*
 * Runs the manager's inner hot-topics page request for the given page info and circle. Any
 * exception is handed, with the listener, to the manager's request-exception handler and its stack
 * trace is printed, rather than escaping run().
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.SnsPageInfo;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class NetManager$552
  implements Runnable
{
  final NetManager manager;
  final SnsPageInfo snsPageInfo;
  final long circleId;
  final OnResponseListener lsn;

  NetManager$552(NetManager manager, SnsPageInfo snsPageInfo, long circleId, OnResponseListener listener)
  {
    this.manager = manager;
    this.snsPageInfo = snsPageInfo;
    this.circleId = circleId;
    this.lsn = listener;
  }

  public void run()
  {
    try
    {
      this.manager.doPageGetHotTopicsInner(this.snsPageInfo, this.circleId, this.lsn);
      return;
    }
    catch (Exception e)
    {
      this.manager.handlerRequestException(e, this.lsn);
      e.printStackTrace();
    }
  }
}
