/*
 * Fetches the top subject by passing the listener to the manager's inner method, and any Exception
 * thrown there goes to the manager's handler instead of leaving run().
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class NetManager$630
  implements Runnable
{
  final NetManager this$0;
  final OnResponseListener lsn;

  NetManager$630(NetManager manager, OnResponseListener listener)
  {
    this.this$0 = manager;
    this.lsn = listener;
  }

  @Override
  public void run()
  {
    try
    {
      this.this$0.doGetTopSubjectInner(this.lsn);
      return;
    }
    catch (Exception e)
    {
      this.this$0.handlerRequestException(e, this.lsn);
      e.printStackTrace();
    }
  }
}
