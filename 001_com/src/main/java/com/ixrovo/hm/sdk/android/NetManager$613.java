/*
 * Turns a finished circle-group request into an ActCircleGroupList for an OnResponseListener by
 * serializing the response and parsing it again. Success carries code 0; a JSON parse failure is
 * reported with code 4108 and the exception message.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.ActCircleGroupList;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.api.model.request.CircleGroupRequest;
import com.pingan.api.model.response.CircleGroupResponse;

import org.json.JSONException;

class NetManager$613
  implements Runnable
{
  final NetManager this$0;
  final CircleGroupRequest val$req;
  final OnResponseListener val$lsn;

  NetManager$613(NetManager paramNetManager, CircleGroupRequest paramCircleGroupRequest, OnResponseListener paramOnResponseListener)
  {
    this.this$0 = paramNetManager;
    this.val$req = paramCircleGroupRequest;
    this.val$lsn = paramOnResponseListener;
  }

  public void run()
  {
    ActCircleGroupList localActCircleGroupList;
    // When the request has no response the listener is still told success, with a null list.
    if (this.val$req.getResponse() != null)
    {
      try
      {
        localActCircleGroupList = ActCircleGroupList.deserialize(this.val$req.getResponse().serialize());
      }
      catch (org.json.JSONException localParseException)
      {
        if (this.val$lsn != null)
          this.val$lsn.onComplete(false, null, 4108, localParseException.getMessage());
        localParseException.printStackTrace();
        localActCircleGroupList = null;
        // This return keeps the listener from receiving a success callback after the parse
        // failure.
        return;
      }
    }
    else
    {
      localActCircleGroupList = null;
    }
    if (this.val$lsn != null)
      this.val$lsn.onComplete(true, localActCircleGroupList, 0, null);
  }
}
