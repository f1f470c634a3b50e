/*
 * Runs the province-list fetch through doGetProvinceListInner. Any Exception from it is passed
 * with the listener to handlerRequestException, and then its stack trace is printed.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class NetManager$390
  implements Runnable
{
  final NetManager this$0;
  final OnResponseListener listener;

  NetManager$390(NetManager manager, OnResponseListener listener)
  {
    this.this$0 = manager;
    this.listener = listener;
  }

  public void run()
  {
    try
    {
      this.this$0.doGetProvinceListInner(this.listener);
      return;
    }
    catch (Exception localException)
    {
      this.this$0.handlerRequestException(localException, this.listener);
      localException.printStackTrace();
    }
  }
}
