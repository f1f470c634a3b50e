/*
 * Requests one page of a circle's subjects, passing the stored circle id, page size, start time
 * and listener to the manager's inner method when run.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class NetManager$627
  implements Runnable
{
  final NetManager this$0;
  final long circleId;
  final int size;
  final long startTime;
  final OnResponseListener lsn;

  NetManager$627(NetManager manager, long circleId, int size, long startTime, OnResponseListener listener)
  {
    this.this$0 = manager;
    this.circleId = circleId;
    this.size = size;
    this.startTime = startTime;
    this.lsn = listener;
  }

  @Override
  public void run()
  {
    try
    {
      this.this$0.doPageGetCircleSubjectsInner(this.circleId, this.size, this.startTime, this.lsn);
      return;
    }
    catch (Exception e)
    {
      // Any Exception from the inner call is given to the manager's handler together with the
      // listener, so none leaves run().
      this.this$0.handlerRequestException(e, this.lsn);
      e.printStackTrace();
    }
  }
}
