/*
 * Runs doSnsGetFirstPageHotInfoInner with the user and topic page values, the circle id and the
 * listener. If that call throws, the exception goes with the listener to handlerRequestException
 * and its stack trace is printed instead of escaping run().
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class NetManager$573
  implements Runnable
{
  final NetManager manager;
  final int userPageInfo;
  final int topicPageInfo;
  final long circleId;
  final OnResponseListener lsn;

  NetManager$573(NetManager manager, int userPageInfo, int topicPageInfo, long circleId, OnResponseListener listener)
  {
    this.manager = manager;
    this.userPageInfo = userPageInfo;
    this.topicPageInfo = topicPageInfo;
    this.circleId = circleId;
    this.lsn = listener;
  }

  public void run()
  {
    try
    {
      this.manager.doSnsGetFirstPageHotInfoInner(this.userPageInfo, this.topicPageInfo, this.circleId, this.lsn);
      return;
    }
    catch (Exception e)
    {
      this.manager.handlerRequestException(e, this.lsn);
      e.printStackTrace();
    }
  }
}
