/*
 * Loads the detail of one circle by passing the stored circle id and listener to the manager's
 * inner method when run.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class NetManager$624
  implements Runnable
{
  final NetManager this$0;
  final long circleId;
  final OnResponseListener lsn;

  NetManager$624(NetManager manager, long circleId, OnResponseListener listener)
  {
    this.this$0 = manager;
    this.circleId = circleId;
    this.lsn = listener;
  }

  @Override
  public void run()
  {
    try
    {
      this.this$0.doGetCircleDetailInner(this.circleId, this.lsn);
      return;
    }
    catch (Exception e)
    {
      // Catches every Exception, so a failure goes to the manager's handler instead of being
      // thrown out of run().
      this.this$0.handlerRequestException(e, this.lsn);
      e.printStackTrace();
    }
  }
}
