/*
 * Turns a finished topic-info request into a single SnsTopicInfo for an OnResponseListener by
 * parsing the serialized response. Success carries code 0; a JSON parse failure carries code 4108
 * and the exception message.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.SnsTopicInfo;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.api.model.request.TopicInfoRequest;
import com.pingan.api.model.response.TopicInfoResponse;

import org.json.JSONException;

class NetManager$607
  implements Runnable
{
  final NetManager this$0;
  final TopicInfoRequest val$req;
  final OnResponseListener val$lsn;

  NetManager$607(NetManager paramNetManager, TopicInfoRequest paramTopicInfoRequest, OnResponseListener paramOnResponseListener)
  {
    this.this$0 = paramNetManager;
    this.val$req = paramTopicInfoRequest;
    this.val$lsn = paramOnResponseListener;
  }

  public void run()
  {
    SnsTopicInfo localSnsTopicInfo;
    // With no response the listener is still told success, with a null topic.
    if (this.val$req.getResponse() != null)
    {
      try
      {
        localSnsTopicInfo = SnsTopicInfo.deserialize(this.val$req.getResponse().serialize());
      }
      catch (JSONException localParseException)
      {
        if (this.val$lsn != null)
          this.val$lsn.onComplete(false, null, 4108, localParseException.getMessage());
        localParseException.printStackTrace();
        localSnsTopicInfo = null;
        // Return so that the success callback below is skipped once the failure has been reported.
        return;
      }
    }
    else
    {
      localSnsTopicInfo = null;
    }
    if (this.val$lsn != null)
      this.val$lsn.onComplete(true, localSnsTopicInfo, 0, null);
  }
}
