/*
 * Passes a failed user-list request to the listener as a null result with the request's return
 * code and message; with no listener nothing happens.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.api.model.request.UserListRequest;

class NetManager$611
  implements Runnable
{
  final NetManager this$0;
  final OnResponseListener val$lsn;
  final UserListRequest val$req;

  NetManager$611(NetManager paramNetManager, OnResponseListener paramOnResponseListener, UserListRequest paramUserListRequest)
  {
    this.this$0 = paramNetManager;
    this.val$lsn = paramOnResponseListener;
    this.val$req = paramUserListRequest;
  }

  public void run()
  {
    if (this.val$lsn != null)
      this.val$lsn.onComplete(false, null, this.val$req.getReturnCode(), this.val$req.getReturnMessage());
  }
}
