/*
 * Fetches user detail info via doSnsGetUserDetailInfoInner, passing the target user id, the user
 * and topic sizes, and the listener. An exception from that call is given to
 * handlerRequestException with the listener and its stack trace is printed.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class NetManager$567
  implements Runnable
{
  final NetManager manager;
  final long targetUserId;
  final int userSize;
  final int topicSize;
  final OnResponseListener lsn;

  NetManager$567(NetManager manager, long targetUserId, int userSize, int topicSize, OnResponseListener listener)
  {
    this.manager = manager;
    this.targetUserId = targetUserId;
    this.userSize = userSize;
    this.topicSize = topicSize;
    this.lsn = listener;
  }

  public void run()
  {
    try
    {
      this.manager.doSnsGetUserDetailInfoInner(this.targetUserId, this.userSize, this.topicSize, this.lsn);
      return;
    }
    catch (Exception e)
    {
      this.manager.handlerRequestException(e, this.lsn);
      e.printStackTrace();
    }
  }
}
