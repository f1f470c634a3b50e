/*
 * Loads all search tips by passing the listener to the manager's inner method, and any Exception
 * thrown there goes to the manager's handler instead of escaping run().
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class NetManager$639
  implements Runnable
{
  final NetManager this$0;
  final OnResponseListener lsn;

  NetManager$639(NetManager manager, OnResponseListener listener)
  {
    this.this$0 = manager;
    this.lsn = listener;
  }

  @Override
  public void run()
  {
    try
    {
      this.this$0.doAllSearchTipInner(this.lsn);
      return;
    }
    catch (Exception e)
    {
      this.this$0.handlerRequestException(e, this.lsn);
      e.printStackTrace();
    }
  }
}
