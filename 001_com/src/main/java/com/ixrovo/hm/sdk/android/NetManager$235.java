/*
 * Asks the owning NetManager for a pay URL by passing the captured bizOrderId, callback URL and
 * listener to doGetPayUrlInner. Any exception goes to handlerRequestException with the same
 * listener, and then its stack trace is printed.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnGetPayUrlListener;

class NetManager$235
  implements Runnable
{
  final NetManager this$0;
  final long bizOrderId;
  final String callBackUrl;
  final OnGetPayUrlListener listener;

  NetManager$235(NetManager paramNetManager, long paramLong, String paramString, OnGetPayUrlListener paramOnGetPayUrlListener)
  {
    this.this$0 = paramNetManager;
    this.bizOrderId = paramLong;
    this.callBackUrl = paramString;
    this.listener = paramOnGetPayUrlListener;
  }

  public void run()
  {
    try
    {
      this.this$0.doGetPayUrlInner(this.bizOrderId, this.callBackUrl, this.listener);
      return;
    }
    catch (Exception localException)
    {
      this.this$0.handlerRequestException(localException, this.listener);
      localException.printStackTrace();
    }
  }
}
