/*
 * Looks up a user id for the stored doctor id by calling the manager's inner method with that id
 * and the listener when run.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class NetManager$636
  implements Runnable
{
  final NetManager this$0;
  final long doctorId;
  final OnResponseListener lsn;

  NetManager$636(NetManager manager, long doctorId, OnResponseListener listener)
  {
    this.this$0 = manager;
    this.doctorId = doctorId;
    this.lsn = listener;
  }

  @Override
  public void run()
  {
    try
    {
      this.this$0.doGetUserIdByDoctorIdInner(this.doctorId, this.lsn);
      return;
    }
    catch (Exception e)
    {
      // Every Exception from that call is handed to the manager's handler instead of escaping
      // run().
      this.this$0.handlerRequestException(e, this.lsn);
      e.printStackTrace();
    }
  }
}
