/*
 * Calls doSnsGetMyFollowedSubjectsInner with the current user id, size and latest subject time as
 * given, plus the listener. A thrown exception is routed with the listener to
 * handlerRequestException, then printed.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class NetManager$570
  implements Runnable
{
  final NetManager manager;
  final long currentUserId;
  final int size;
  final long latestSubTime;
  final OnResponseListener lsn;

  NetManager$570(NetManager manager, long currentUserId, int size, long latestSubTime, OnResponseListener listener)
  {
    this.manager = manager;
    this.currentUserId = currentUserId;
    this.size = size;
    this.latestSubTime = latestSubTime;
    this.lsn = listener;
  }

  public void run()
  {
    try
    {
      this.manager.doSnsGetMyFollowedSubjectsInner(this.currentUserId, this.size, this.latestSubTime, this.lsn);
      return;
    }
    catch (Exception e)
    {
      this.manager.handlerRequestException(e, this.lsn);
      e.printStackTrace();
    }
  }
}
