/*
 * Runs the buyer's close-order call on the owning NetManager for the captured bizOrderId. An
 * exception thrown by doBuyerCloseOrderInner is handed, with the same listener, to
 * handlerRequestException, and then its stack trace is printed.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class NetManager$225
  implements Runnable
{
  final NetManager this$0;
  final long bizOrderId;
  final OnResponseListener listener;

  NetManager$225(NetManager paramNetManager, long paramLong, OnResponseListener paramOnResponseListener)
  {
    this.this$0 = paramNetManager;
    this.bizOrderId = paramLong;
    this.listener = paramOnResponseListener;
  }

  public void run()
  {
    try
    {
      this.this$0.doBuyerCloseOrderInner(this.bizOrderId, this.listener);
      return;
    }
    catch (Exception localException)
    {
      this.this$0.handlerRequestException(localException, this.listener);
      localException.printStackTrace();
    }
  }
}
