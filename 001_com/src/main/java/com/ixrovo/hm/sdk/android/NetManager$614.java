/*
 * Passes a failed circle-group request to the listener as a null result with the request's return
 * code and message, and only when a listener exists.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.api.model.request.CircleGroupRequest;

class NetManager$614
  implements Runnable
{
  final NetManager this$0;
  final OnResponseListener val$lsn;
  final CircleGroupRequest val$req;

  NetManager$614(NetManager paramNetManager, OnResponseListener paramOnResponseListener, CircleGroupRequest paramCircleGroupRequest)
  {
    this.this$0 = paramNetManager;
    this.val$lsn = paramOnResponseListener;
    this.val$req = paramCircleGroupRequest;
  }

  public void run()
  {
    if (this.val$lsn != null)
      this.val$lsn.onComplete(false, null, this.val$req.getReturnCode(), this.val$req.getReturnMessage());
  }
}
