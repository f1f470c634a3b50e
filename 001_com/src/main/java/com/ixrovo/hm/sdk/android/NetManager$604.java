/*
 * Turns a finished follower-list request into an SnsUserInfoList for an OnResponseListener,
 * parsing the serialized response. Success is reported with code 0; a JSON parse failure is
 * reported with code 4108 and the exception message.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.SnsUserInfoList;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.api.model.request.FollowerListRequest;
import com.pingan.api.model.response.UserInfoListResponse;

import org.json.JSONException;

class NetManager$604
  implements Runnable
{
  final NetManager this$0;
  final FollowerListRequest val$req;
  final OnResponseListener val$lsn;

  NetManager$604(NetManager paramNetManager, FollowerListRequest paramFollowerListRequest, OnResponseListener paramOnResponseListener)
  {
    this.this$0 = paramNetManager;
    this.val$req = paramFollowerListRequest;
    this.val$lsn = paramOnResponseListener;
  }

  public void run()
  {
    SnsUserInfoList localSnsUserInfoList;
    // A missing response still counts as success, and the listener receives a null list.
    if (this.val$req.getResponse() != null)
    {
      try
      {
        localSnsUserInfoList = SnsUserInfoList.deserialize(this.val$req.getResponse().serialize());
      }
      catch (JSONException localParseException)
      {
        if (this.val$lsn != null)
          this.val$lsn.onComplete(false, null, 4108, localParseException.getMessage());
        localParseException.printStackTrace();
        localSnsUserInfoList = null;
        // Returning after the failure callback means the listener is never told both failure and
        // success.
        return;
      }
    }
    else
    {
      localSnsUserInfoList = null;
    }
    if (this.val$lsn != null)
      this.val$lsn.onComplete(true, localSnsUserInfoList, 0, null);
  }
}
