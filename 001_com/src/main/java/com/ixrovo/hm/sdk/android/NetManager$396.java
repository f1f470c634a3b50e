/*
 * Runs the more-famous-doctors fetch for val$famousDoctorQuery through
 * doGetMoreFamousDoctorsInner. The query and listener are the ones captured when this runnable was
 * built. Any Exception from the call goes with the listener to handlerRequestException, after
 * which its stack trace is printed.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.FamousDoctorQuery;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class NetManager$396
  implements Runnable
{
  final NetManager this$0;
  final FamousDoctorQuery val$famousDoctorQuery;
  final OnResponseListener listener;

  NetManager$396(NetManager manager, FamousDoctorQuery famousDoctorQuery, OnResponseListener listener)
  {
    this.this$0 = manager;
    this.val$famousDoctorQuery = famousDoctorQuery;
    this.listener = listener;
  }

  public void run()
  {
    try
    {
      this.this$0.doGetMoreFamousDoctorsInner(this.val$famousDoctorQuery, this.listener);
      return;
    }
    catch (Exception localException)
    {
      this.this$0.handlerRequestException(localException, this.listener);
      localException.printStackTrace();
    }
  }
}
