/*
 * Runs the consulting-record list fetch for one page through NetManager's inner method. If that
 * method throws any exception, the exception and the same listener go to handlerRequestException,
 * and then its stack trace is printed.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class NetManager$718
  implements Runnable
{
  final NetManager netManager;
  final int pageIndex;
  final int pageSize;
  final OnResponseListener listener;

  NetManager$718(NetManager paramNetManager, int paramInt1, int paramInt2, OnResponseListener paramOnResponseListener)
  {
    this.netManager = paramNetManager;
    this.pageIndex = paramInt1;
    this.pageSize = paramInt2;
    this.listener = paramOnResponseListener;
  }

  public void run()
  {
    try
    {
      // pageIndex and pageSize go through exactly as captured; no range or sign check happens
      // here.
      this.netManager.doGetConsultingRecordListForUserInner(this.pageIndex, this.pageSize, this.listener);
      return;
    }
    catch (Exception localException)
    {
      this.netManager.handlerRequestException(localException, this.listener);
      localException.printStackTrace();
    }
  }
}
