/*
 * Reports a failed voucher bind to an OnBindVoucherListener with no result, plus the return code
 * and message that req holds.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnBindVoucherListener;
import com.pingan.e.a.a.jf;

class NetManager$218
  implements Runnable
{
  final NetManager this$0;
  final OnBindVoucherListener listener;
  final jf req;

  NetManager$218(NetManager paramNetManager, OnBindVoucherListener paramOnBindVoucherListener, jf paramRequest)
  {
    this.this$0 = paramNetManager;
    this.listener = paramOnBindVoucherListener;
    this.req = paramRequest;
  }

  public void run()
  {
    // The code and message are read from req when run executes, not when the task is built.
    if (this.listener != null)
      this.listener.onComplete(false, null, this.req.getReturnCode(), this.req.getReturnMessage());
  }
}
