/*
 * Turns a finished posts request into a PostsList for an OnResponseListener by parsing the
 * serialized response. Success is reported with code 0; a JSON parse failure is reported with code
 * 4108 and the exception message.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.PostsList;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.api.model.request.PostsRequest;
import com.pingan.api.model.response.PostsResponse;

import org.json.JSONException;

class NetManager$616
  implements Runnable
{
  final NetManager this$0;
  final PostsRequest val$req;
  final OnResponseListener val$lsn;

  NetManager$616(NetManager paramNetManager, PostsRequest paramPostsRequest, OnResponseListener paramOnResponseListener)
  {
    this.this$0 = paramNetManager;
    this.val$req = paramPostsRequest;
    this.val$lsn = paramOnResponseListener;
  }

  public void run()
  {
    PostsList localPostsList;
    // A missing response still counts as success, with a null list.
    if (this.val$req.getResponse() != null)
    {
      try
      {
        localPostsList = PostsList.deserialize(this.val$req.getResponse().serialize());
      }
      catch (org.json.JSONException localParseException)
      {
        if (this.val$lsn != null)
          this.val$lsn.onComplete(false, null, 4108, localParseException.getMessage());
        localParseException.printStackTrace();
        localPostsList = null;
        // Return after the failure callback so that success is not reported as well.
        return;
      }
    }
    else
    {
      localPostsList = null;
    }
    if (this.val$lsn != null)
      this.val$lsn.onComplete(true, localPostsList, 0, null);
  }
}
