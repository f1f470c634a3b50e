/*
 * Delivers a failed user-info-list request to the listener as a null result with the request's own
 * return code and message; nothing happens when no listener was given.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.api.model.request.UserInfoListRequest;

class NetManager$599
  implements Runnable
{
  final NetManager this$0;
  final OnResponseListener val$lsn;
  final UserInfoListRequest val$req;

  NetManager$599(NetManager paramNetManager, OnResponseListener paramOnResponseListener, UserInfoListRequest paramUserInfoListRequest)
  {
    this.this$0 = paramNetManager;
    this.val$lsn = paramOnResponseListener;
    this.val$req = paramUserInfoListRequest;
  }

  public void run()
  {
    if (this.val$lsn != null)
      this.val$lsn.onComplete(false, null, this.val$req.getReturnCode(), this.val$req.getReturnMessage());
  }
}
