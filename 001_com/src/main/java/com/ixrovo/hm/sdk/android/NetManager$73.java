/*
 * Tells the OnGetPostsGroupListener that the posts-group request failed. It passes a null result
 * along with the return code and message that the request carries, and it does nothing without a
 * listener.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnGetPostsGroupListener;
import com.pingan.net.api.request.PostsGroupListRequest;

class NetManager$73
  implements Runnable
{
  final NetManager netManager;
  final OnGetPostsGroupListener listener;
  final PostsGroupListRequest req;

  NetManager$73(NetManager paramNetManager, OnGetPostsGroupListener paramOnGetPostsGroupListener, PostsGroupListRequest paramPostsGroupListRequest)
  {
    this.netManager = paramNetManager;
    this.listener = paramOnGetPostsGroupListener;
    this.req = paramPostsGroupListRequest;
  }

  public void run()
  {
    if (this.listener != null)
      this.listener.onComplete(false, null, this.req.getReturnCode(), this.req.getReturnMessage());
  }
}
