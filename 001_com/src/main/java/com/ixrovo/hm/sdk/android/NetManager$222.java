/*
 * Runs card activation on the owning NetManager by passing the captured card password and listener
 * to doActiveCardInner. Any exception is handed, with the same listener, to
 * handlerRequestException, and then its stack trace is printed.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class NetManager$222
  implements Runnable
{
  final NetManager this$0;
  final String cardPassword;
  final OnResponseListener listener;

  NetManager$222(NetManager paramNetManager, String paramString, OnResponseListener paramOnResponseListener)
  {
    this.this$0 = paramNetManager;
    this.cardPassword = paramString;
    this.listener = paramOnResponseListener;
  }

  public void run()
  {
    try
    {
      this.this$0.doActiveCardInner(this.cardPassword, this.listener);
      return;
    }
    catch (Exception localException)
    {
      this.this$0.handlerRequestException(localException, this.listener);
      localException.printStackTrace();
    }
  }
}
