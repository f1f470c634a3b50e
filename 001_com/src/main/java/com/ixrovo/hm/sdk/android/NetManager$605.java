/*
 * Passes a failed follower-list request to the listener as a null result with the request's return
 * code and message; a null listener means no callback.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.api.model.request.FollowerListRequest;

class NetManager$605
  implements Runnable
{
  final NetManager this$0;
  final OnResponseListener val$lsn;
  final FollowerListRequest val$req;

  NetManager$605(NetManager paramNetManager, OnResponseListener paramOnResponseListener, FollowerListRequest paramFollowerListRequest)
  {
    this.this$0 = paramNetManager;
    this.val$lsn = paramOnResponseListener;
    this.val$req = paramFollowerListRequest;
  }

  public void run()
  {
    if (this.val$lsn != null)
      this.val$lsn.onComplete(false, null, this.val$req.getReturnCode(), this.val$req.getReturnMessage());
  }
}
