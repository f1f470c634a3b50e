/*
 * Reports a successful profile update held in req to an OnPutUserProfileListener, passing the
 * field a of req's response as the result, with code 0 and no message.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnPutUserProfileListener;
import com.pingan.e.a.a.fv;
import com.pingan.e.a.b.ay;

class NetManager$24
  implements Runnable
{
  final NetManager this$0;
  final OnPutUserProfileListener listener;
  final fv req;

  NetManager$24(NetManager paramNetManager, OnPutUserProfileListener paramOnPutUserProfileListener, fv paramRequest)
  {
    this.this$0 = paramNetManager;
    this.listener = paramOnPutUserProfileListener;
    this.req = paramRequest;
  }

  public void run()
  {
    if (this.listener != null)
      this.listener.onComplete(true, this.req.getResponse().a, 0, null);
  }
}
