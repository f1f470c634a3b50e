/*
 * Calls NetManager's inner main-page-module fetch with the captured booth code. On any exception,
 * it passes the exception and listener to handlerRequestException and then prints the stack trace.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class NetManager$727
  implements Runnable
{
  final NetManager netManager;
  final String boothCode;
  final OnResponseListener listener;

  NetManager$727(NetManager paramNetManager, String paramString, OnResponseListener paramOnResponseListener)
  {
    this.netManager = paramNetManager;
    this.boothCode = paramString;
    this.listener = paramOnResponseListener;
  }

  public void run()
  {
    try
    {
      // boothCode is forwarded as captured, without checks for null or empty values.
      this.netManager.doGetMainPageModuleInner(this.boothCode, this.listener);
      return;
    }
    catch (Exception localException)
    {
      this.netManager.handlerRequestException(localException, this.listener);
      localException.printStackTrace();
    }
  }
}
