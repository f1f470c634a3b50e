/*
 * Turns a finished topic-list request into an SnsTopicInfoList for an OnResponseListener by
 * serializing the response and parsing it again. Success carries code 0; a JSON parse failure is
 * reported with code 4108 and the exception's message.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.SnsTopicInfoList;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.api.model.request.TopicListRequest;
import com.pingan.api.model.response.TopicListResponse;

import org.json.JSONException;

class NetManager$601
  implements Runnable
{
  final NetManager this$0;
  final TopicListRequest val$req;
  final OnResponseListener val$lsn;

  NetManager$601(NetManager paramNetManager, TopicListRequest paramTopicListRequest, OnResponseListener paramOnResponseListener)
  {
    this.this$0 = paramNetManager;
    this.val$req = paramTopicListRequest;
    this.val$lsn = paramOnResponseListener;
  }

  public void run()
  {
    SnsTopicInfoList localSnsTopicInfoList;
    // When the response is null the listener is still told success, with a null list.
    if (this.val$req.getResponse() != null)
    {
      try
      {
        localSnsTopicInfoList = SnsTopicInfoList.deserialize(this.val$req.getResponse().serialize());
      }
      catch (JSONException localParseException)
      {
        if (this.val$lsn != null)
          this.val$lsn.onComplete(false, null, 4108, localParseException.getMessage());
        localParseException.printStackTrace();
        localSnsTopicInfoList = null;
        // This return keeps the success callback from also being sent after the parse failure.
        return;
      }
    }
    else
    {
      localSnsTopicInfoList = null;
    }
    if (this.val$lsn != null)
      this.val$lsn.onComplete(true, localSnsTopicInfoList, 0, null);
  }
}
