/*
 * Runnable that runs the manager's inner related-question search with the department code, page
 * number, page size and listener captured at construction, so the search runs on whichever thread
 * executes it.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnSearchRelatedQuestionListener;

class NetManager$77
  implements Runnable
{
  final NetManager manager;
  final String departmentCode;
  final int pageNo;
  final int pageSize;
  final OnSearchRelatedQuestionListener listener;

  NetManager$77(NetManager manager, String departmentCode, int pageNo, int pageSize, OnSearchRelatedQuestionListener listener)
  {
    this.manager = manager;
    this.departmentCode = departmentCode;
    this.pageNo = pageNo;
    this.pageSize = pageSize;
    this.listener = listener;
  }

  public void run()
  {
    try
    {
      this.manager.doSearchRelatedQuestionInner(this.departmentCode, this.pageNo, this.pageSize, this.listener);
      return;
    }
    catch (Exception exception)
    {
      // Failures are reported through the manager's handler with the same listener before the
      // trace is printed.
      this.manager.handlerRequestException(exception, this.listener);
      exception.printStackTrace();
    }
  }
}
