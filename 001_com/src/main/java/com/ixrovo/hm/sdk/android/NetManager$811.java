/*
 * Defers an anchor-media query. run forwards the captured anchorUserId, actionType, SnsPageInfo
 * and listener, in that order, to doAnchorMediasInner.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.SnsPageInfo;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class NetManager$811
  implements Runnable
{
  final NetManager manager;

  final long anchorUserId;

  final int actionType;

  final SnsPageInfo snsPageInfo;

  final OnResponseListener listener;

  NetManager$811(NetManager manager, long anchorUserId, int actionType, SnsPageInfo snsPageInfo, OnResponseListener listener)
  {
    this.manager = manager;
    this.anchorUserId = anchorUserId;
    this.actionType = actionType;
    this.snsPageInfo = snsPageInfo;
    this.listener = listener;
  }

  public void run()
  {
    try
    {
      this.manager.doAnchorMediasInner(this.anchorUserId, this.actionType, this.snsPageInfo, this.listener);
      return;
    }
    catch (Exception exception)
    {
      // Any exception thrown by the inner call, checked or runtime, is given to
      // handlerRequestException with the same listener, so the caller hears of it by callback, and
      // the stack trace is then printed.
      this.manager.handlerRequestException(exception, this.listener);
      exception.printStackTrace();
    }
  }
}
