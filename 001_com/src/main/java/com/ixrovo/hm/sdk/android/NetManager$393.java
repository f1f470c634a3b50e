/*
 * Runs the hospital-list fetch for val$provCode through doGetHospitalListInner. Any Exception it
 * throws is handed with the listener to handlerRequestException, and its stack trace is then
 * printed.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class NetManager$393
  implements Runnable
{
  final NetManager this$0;
  final String val$provCode;
  final OnResponseListener listener;

  NetManager$393(NetManager manager, String provCode, OnResponseListener listener)
  {
    this.this$0 = manager;
    this.val$provCode = provCode;
    this.listener = listener;
  }

  public void run()
  {
    try
    {
      this.this$0.doGetHospitalListInner(this.val$provCode, this.listener);
      return;
    }
    catch (Exception localException)
    {
      this.this$0.handlerRequestException(localException, this.listener);
      localException.printStackTrace();
    }
  }
}
