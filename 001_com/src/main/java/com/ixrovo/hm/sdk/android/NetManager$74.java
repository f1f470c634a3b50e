/*
 * Runs a paged post search through NetManager's inner search method, using the keyword, page
 * number and page size captured at construction. Any exception from the search goes, with the
 * OnSearchPostsListener, to handlerRequestException, and then its stack trace is printed.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnSearchPostsListener;

class NetManager$74
  implements Runnable
{
  final NetManager netManager;
  final String keyword;
  final int pageNo;
  final int pageSize;
  final OnSearchPostsListener listener;

  NetManager$74(NetManager paramNetManager, String paramString, int paramInt1, int paramInt2, OnSearchPostsListener paramOnSearchPostsListener)
  {
    this.netManager = paramNetManager;
    this.keyword = paramString;
    this.pageNo = paramInt1;
    this.pageSize = paramInt2;
    this.listener = paramOnSearchPostsListener;
  }

  public void run()
  {
    try
    {
      // keyword, pageNo and pageSize are forwarded unchanged; this task checks neither an empty
      // keyword nor the page values.
      this.netManager.doSearchPostsInner(this.keyword, this.pageNo, this.pageSize, this.listener);
      return;
    }
    catch (Exception localException)
    {
      this.netManager.handlerRequestException(localException, this.listener);
      localException.printStackTrace();
    }
  }
}
