/*
 * Runs the paged user-voucher query on the owning NetManager with the page number and size
 * captured at construction. Any exception from doQueryUserVoucherInner is handed, with the same
 * listener, to handlerRequestException, and its stack trace is then printed.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class NetManager$219
  implements Runnable
{
  final NetManager this$0;
  final int pageNo;
  final int pageSize;
  final OnResponseListener listener;

  NetManager$219(NetManager paramNetManager, int paramInt1, int paramInt2, OnResponseListener paramOnResponseListener)
  {
    this.this$0 = paramNetManager;
    this.pageNo = paramInt1;
    this.pageSize = paramInt2;
    this.listener = paramOnResponseListener;
  }

  public void run()
  {
    try
    {
      // pageNo and pageSize are passed on here without any check.
      this.this$0.doQueryUserVoucherInner(this.pageNo, this.pageSize, this.listener);
      return;
    }
    catch (Exception localException)
    {
      this.this$0.handlerRequestException(localException, this.listener);
      localException.printStackTrace();
    }
  }
}
