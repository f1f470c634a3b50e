/*
 * Runs the buyer's paged order query on the owning NetManager with the type code, status code,
 * page number and page size captured at construction. An exception from
 * doPageQueryBizOrderForBuyerInner goes to handlerRequestException with the same listener and is
 * then printed.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnPageQueryBizOrderForBuyerListener;

class NetManager$232
  implements Runnable
{
  final NetManager this$0;
  final String typeCode;
  final String statusCode;
  final int pageNo;
  final int pageSize;
  final OnPageQueryBizOrderForBuyerListener listener;

  /**
   * Both codes are Strings in the order typeCode then statusCode, so passing them swapped still
   * compiles.
   */
  NetManager$232(NetManager paramNetManager, String paramString1, String paramString2, int paramInt1, int paramInt2, OnPageQueryBizOrderForBuyerListener paramOnPageQueryBizOrderForBuyerListener)
  {
    this.this$0 = paramNetManager;
    this.typeCode = paramString1;
    this.statusCode = paramString2;
    this.pageNo = paramInt1;
    this.pageSize = paramInt2;
    this.listener = paramOnPageQueryBizOrderForBuyerListener;
  }

  public void run()
  {
    try
    {
      this.this$0.doPageQueryBizOrderForBuyerInner(this.typeCode, this.statusCode, this.pageNo, this.pageSize, this.listener);
      return;
    }
    catch (Exception localException)
    {
      this.this$0.handlerRequestException(localException, this.listener);
      localException.printStackTrace();
    }
  }
}
