/*
 * Calls NetManager's inner service-list fetch for the captured booth code. On any exception, it
 * passes the exception together with the listener to handlerRequestException and then prints the
 * stack trace.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class NetManager$739
  implements Runnable
{
  final NetManager netManager;
  final String boothCode;
  final OnResponseListener listener;

  NetManager$739(NetManager paramNetManager, String paramString, OnResponseListener paramOnResponseListener)
  {
    this.netManager = paramNetManager;
    this.boothCode = paramString;
    this.listener = paramOnResponseListener;
  }

  public void run()
  {
    try
    {
      // boothCode goes through as captured, with no null or empty check here.
      this.netManager.doGetRCSerivceListInner(this.boothCode, this.listener);
      return;
    }
    catch (Exception localException)
    {
      this.netManager.handlerRequestException(localException, this.listener);
      localException.printStackTrace();
    }
  }
}
