/*
 * Runs the doctor-appointment order-list fetch for one page, passing val$pageIndex and
 * val$pageSize unchanged to doGetDoctorAppointmentBizOrderListInner. Any Exception from it goes
 * with the listener to handlerRequestException, and then its stack trace is printed.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class NetManager$399
  implements Runnable
{
  final NetManager this$0;
  final int val$pageIndex;
  final int val$pageSize;
  final OnResponseListener listener;

  NetManager$399(NetManager manager, int pageIndex, int pageSize, OnResponseListener listener)
  {
    this.this$0 = manager;
    this.val$pageIndex = pageIndex;
    this.val$pageSize = pageSize;
    this.listener = listener;
  }

  public void run()
  {
    try
    {
      this.this$0.doGetDoctorAppointmentBizOrderListInner(this.val$pageIndex, this.val$pageSize, this.listener);
      return;
    }
    catch (Exception localException)
    {
      this.this$0.handlerRequestException(localException, this.listener);
      localException.printStackTrace();
    }
  }
}
