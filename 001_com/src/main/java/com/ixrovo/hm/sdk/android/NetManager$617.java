/*
 * Passes a failed posts request to the listener as a null result with the request's return code
 * and message; without a listener nothing happens.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.api.model.request.PostsRequest;

class NetManager$617
  implements Runnable
{
  final NetManager this$0;
  final OnResponseListener val$lsn;
  final PostsRequest val$req;

  NetManager$617(NetManager paramNetManager, OnResponseListener paramOnResponseListener, PostsRequest paramPostsRequest)
  {
    this.this$0 = paramNetManager;
    this.val$lsn = paramOnResponseListener;
    this.val$req = paramPostsRequest;
  }

  public void run()
  {
    if (this.val$lsn != null)
      this.val$lsn.onComplete(false, null, this.val$req.getReturnCode(), this.val$req.getReturnMessage());
  }
}
