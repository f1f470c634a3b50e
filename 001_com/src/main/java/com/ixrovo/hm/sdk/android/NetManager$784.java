/*
 * Runnable that runs the manager's inner category-media lookup with the captured category id, page
 * info and listener. An Exception thrown by that lookup is passed with the same listener to the
 * manager's request-exception handler, after which its stack trace is printed.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.SnsPageInfo;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class NetManager$784
  implements Runnable
{
  final NetManager manager;
  final long categoryId;
  final SnsPageInfo pageInfo;
  final OnResponseListener listener;

  NetManager$784(NetManager manager, long categoryId, SnsPageInfo pageInfo, OnResponseListener listener)
  {
    this.manager = manager;
    this.categoryId = categoryId;
    this.pageInfo = pageInfo;
    this.listener = listener;
  }

  public void run()
  {
    try
    {
      this.manager.doGetCategoryMediaByCaIdInner(this.categoryId, this.pageInfo, this.listener);
      return;
    }
    catch (Exception exception)
    {
      this.manager.handlerRequestException(exception, this.listener);
      exception.printStackTrace();
    }
  }
}
