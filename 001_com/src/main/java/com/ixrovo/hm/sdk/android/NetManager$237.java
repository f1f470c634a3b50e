/*
 * Reports a failed pay URL request to an OnGetPayUrlListener, passing no result plus the return
 * code and message read from req when run executes.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnGetPayUrlListener;
import com.pingan.e.a.a.if_;

class NetManager$237
  implements Runnable
{
  final NetManager this$0;
  final OnGetPayUrlListener listener;
  final if_ req;

  NetManager$237(NetManager paramNetManager, OnGetPayUrlListener paramOnGetPayUrlListener, if_ paramRequest)
  {
    this.this$0 = paramNetManager;
    this.listener = paramOnGetPayUrlListener;
    this.req = paramRequest;
  }

  public void run()
  {
    if (this.listener != null)
      this.listener.onComplete(false, null, this.req.getReturnCode(), this.req.getReturnMessage());
  }
}
