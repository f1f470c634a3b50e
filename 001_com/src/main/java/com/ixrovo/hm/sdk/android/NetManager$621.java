/*
 * Fetches one page of circles ordered by weight, passing the stored page size and listener to the
 * manager's inner method.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class NetManager$621
  implements Runnable
{
  final NetManager this$0;
  final int pageSize;
  final OnResponseListener lsn;

  NetManager$621(NetManager manager, int pageSize, OnResponseListener listener)
  {
    this.this$0 = manager;
    this.pageSize = pageSize;
    this.lsn = listener;
  }

  @Override
  public void run()
  {
    try
    {
      this.this$0.doPageGetCirclesOrderedByWeightInner(this.pageSize, this.lsn);
      return;
    }
    catch (Exception e)
    {
      // Every Exception from the inner call goes to the manager's handler instead of escaping
      // run().
      this.this$0.handlerRequestException(e, this.lsn);
      e.printStackTrace();
    }
  }
}
