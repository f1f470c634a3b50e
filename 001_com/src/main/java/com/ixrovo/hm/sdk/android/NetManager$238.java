/*
 * Runs the consulting agreement on the owning NetManager for the captured serviceOrderItemId via
 * doAgreeConsultingInner. Any exception is handed, with the same listener, to
 * handlerRequestException, and then its stack trace is printed.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class NetManager$238
  implements Runnable
{
  final NetManager this$0;
  final long serviceOrderItemId;
  final OnResponseListener listener;

  NetManager$238(NetManager paramNetManager, long paramLong, OnResponseListener paramOnResponseListener)
  {
    this.this$0 = paramNetManager;
    this.serviceOrderItemId = paramLong;
    this.listener = paramOnResponseListener;
  }

  public void run()
  {
    try
    {
      this.this$0.doAgreeConsultingInner(this.serviceOrderItemId, this.listener);
      return;
    }
    catch (Exception localException)
    {
      this.this$0.handlerRequestException(localException, this.listener);
      localException.printStackTrace();
    }
  }
}
