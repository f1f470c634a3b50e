/*
 * Reports a successful request held in req to an OnResponseListener, passing the field a of req's
 * response as the result, with code 0 and no message.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.hr;
import com.pingan.e.a.b.ay;

class NetManager$226
  implements Runnable
{
  final NetManager this$0;
  final OnResponseListener listener;
  final hr req;

  NetManager$226(NetManager paramNetManager, OnResponseListener paramOnResponseListener, hr paramRequest)
  {
    this.this$0 = paramNetManager;
    this.listener = paramOnResponseListener;
    this.req = paramRequest;
  }

  public void run()
  {
    if (this.listener != null)
      this.listener.onComplete(true, this.req.getResponse().a, 0, null);
  }
}
