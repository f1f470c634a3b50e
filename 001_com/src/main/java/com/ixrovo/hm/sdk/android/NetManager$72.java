/*
 * Deserializes the posts-group list response into a PostsGroupList and hands it to an
 * OnGetPostsGroupListener. A parse failure is reported with code 4097, not the 4108 used by the
 * other parsing tasks in this package, together with the JSONException message.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.PostsGroupList;
import com.ixrovo.hm.sdk.android.listener.OnGetPostsGroupListener;
import com.pingan.net.api.request.PostsGroupListRequest;
import com.pingan.net.api.response.PostsGroupListResponse;

import org.json.JSONException;

class NetManager$72
  implements Runnable
{
  final NetManager netManager;
  final PostsGroupListRequest req;
  final OnGetPostsGroupListener listener;

  NetManager$72(NetManager paramNetManager, PostsGroupListRequest paramPostsGroupListRequest, OnGetPostsGroupListener paramOnGetPostsGroupListener)
  {
    this.netManager = paramNetManager;
    this.req = paramPostsGroupListRequest;
    this.listener = paramOnGetPostsGroupListener;
  }

  public void run()
  {
    PostsGroupList localPostsGroupList = null;
    // Without a response there is nothing to parse, so the listener receives success with a null
    // PostsGroupList.
    if (this.req.getResponse() != null)
    {
      try
      {
        PostsGroupListResponse localPostsGroupListResponse = this.req.getResponse();
        localPostsGroupList = PostsGroupList.deserialize(localPostsGroupListResponse.getData());
      }
      catch (org.json.JSONException localException)
      {
        if (this.listener != null)
          this.listener.onComplete(false, null, 4097, localException.getMessage());
        localException.printStackTrace();
        // The return keeps the failure as the only callback; without it the listener would also be
        // told of success.
        return;
      }
    }
    if (this.listener != null)
      this.listener.onComplete(true, localPostsGroupList, 0, null);
  }
}
