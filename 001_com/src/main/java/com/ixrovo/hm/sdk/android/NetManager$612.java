package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

/**
 * Runs doQueryGroupCategoryBySnsCircleIdInner with the captured circle id, page query time, page
 * number, page size and listener, passed through unchanged. Any exception it throws becomes a
 * listener callback through handlerRequestException, and then its stack trace is printed.
 */
class NetManager$612
  implements Runnable
{
  final NetManager this$0;
  final long val$snsCircleId;
  final long val$pageQueryTime;
  final int val$pageNo;
  final int val$pageSize;
  final OnResponseListener val$lsn;

  NetManager$612(NetManager paramNetManager, long paramLong1, long paramLong2, int paramInt1, int paramInt2, OnResponseListener paramOnResponseListener)
  {
    this.this$0 = paramNetManager;
    this.val$snsCircleId = paramLong1;
    this.val$pageQueryTime = paramLong2;
    this.val$pageNo = paramInt1;
    this.val$pageSize = paramInt2;
    this.val$lsn = paramOnResponseListener;
  }

  public void run()
  {
    try
    {
      // Normal results are left to the inner method, which reports them to the same listener.
      this.this$0.doQueryGroupCategoryBySnsCircleIdInner(this.val$snsCircleId, this.val$pageQueryTime, this.val$pageNo, this.val$pageSize, this.val$lsn);
      return;
    }
    catch (Exception localException)
    {
      this.this$0.handlerRequestException(localException, this.val$lsn);
      localException.printStackTrace();
    }
  }
}
