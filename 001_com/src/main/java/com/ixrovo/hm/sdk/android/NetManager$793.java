/*
 * Defers a preview-list call. run forwards the captured page info and listener to
 * doListPreviewInner, and any exception it throws goes to handlerRequestException with that
 * listener before its stack trace is printed.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.SnsPageInfo;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class NetManager$793
  implements Runnable
{
  final NetManager manager;

  final SnsPageInfo pageInfo;

  final OnResponseListener listener;

  NetManager$793(NetManager manager, SnsPageInfo pageInfo, OnResponseListener listener)
  {
    this.manager = manager;
    this.pageInfo = pageInfo;
    this.listener = listener;
  }

  public void run()
  {
    try
    {
      this.manager.doListPreviewInner(this.pageInfo, this.listener);
      return;
    }
    catch (Exception exception)
    {
      this.manager.handlerRequestException(exception, this.listener);
      exception.printStackTrace();
    }
  }
}
