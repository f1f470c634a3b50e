package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.ChatGroupList;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.r;
import com.pingan.e.a.b.g;

import org.json.JSONException;

/**
 * Delivers a chat group list result to the listener. The response is parsed only when the request
 * holds one; otherwise a null list is reported as success.
 */
class NetManager$619
  implements Runnable
{
  final NetManager this$0;
  final r req;
  final OnResponseListener lsn;

  NetManager$619(NetManager manager, r request, OnResponseListener listener)
  {
    this.this$0 = manager;
    this.req = request;
    this.lsn = listener;
  }

  @Override
  public void run()
  {
    ChatGroupList list;
    // With no response object, the listener still gets success with a null list.
    if (this.req.getResponse() != null)
    {
      try
      {
        list = ChatGroupList.deserialize(this.req.getResponse().a());
      }
      catch (JSONException e)
      {
        // 4108 reports a response that could not be deserialized
        if (this.lsn != null)
          this.lsn.onComplete(false, null, 4108, e.getMessage());
        e.printStackTrace();
        list = null;
        return;
      }
    }
    else
      list = null;
    // Not reached when parsing threw; list is null only when there is no response.
    if (this.lsn != null)
      this.lsn.onComplete(true, list, 0, null);
  }
}
