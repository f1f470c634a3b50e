/*
 * Tells the renew-token listener that renewal failed, using the fixed code 4099 rather than the
 * request's return code, together with the request's return message.
 */
package com.ixrovo.hm.sdk.android;

import com.pingan.api.model.request.RenewTokenRequest;

class NetManager$6$2
  implements Runnable
{
  final NetManager$6 this$1;
  final RenewTokenRequest val$req;

  NetManager$6$2(NetManager$6 param6, RenewTokenRequest paramRenewTokenRequest)
  {
    this.this$1 = param6;
    this.val$req = paramRenewTokenRequest;
  }

  public void run()
  {
    if (this.this$1.val$lsn != null)
    {
      this.this$1.val$lsn.onComplete(false, 4099, this.val$req.getReturnMessage());
    }
  }
}
