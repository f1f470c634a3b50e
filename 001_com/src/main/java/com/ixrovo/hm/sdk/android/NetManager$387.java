/*
 * Runs the famous-doctor detail fetch for val$doctorId through doGetFamousDoctorDetailInner. Any
 * Exception it throws goes to handlerRequestException together with the listener, and then its
 * stack trace is printed.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class NetManager$387
  implements Runnable
{
  final NetManager this$0;
  final long val$doctorId;
  final OnResponseListener listener;

  NetManager$387(NetManager manager, long doctorId, OnResponseListener listener)
  {
    this.this$0 = manager;
    this.val$doctorId = doctorId;
    this.listener = listener;
  }

  public void run()
  {
    try
    {
      this.this$0.doGetFamousDoctorDetailInner(this.val$doctorId, this.listener);
      return;
    }
    catch (Exception localException)
    {
      this.this$0.handlerRequestException(localException, this.listener);
      localException.printStackTrace();
    }
  }
}
