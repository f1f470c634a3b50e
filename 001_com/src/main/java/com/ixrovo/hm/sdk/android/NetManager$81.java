/*
 * Delivers the outcome of a chat-group request. A present response is deserialized into a
 * ChatGroupList and reported as success with code 0. A missing response yields success with a null
 * list.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.ChatGroupList;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.s;
import com.pingan.e.a.b.g;

import org.json.JSONException;

class NetManager$81
  implements Runnable
{
  final NetManager manager;

  final s req;

  final OnResponseListener listener;

  NetManager$81(NetManager manager, s request, OnResponseListener listener)
  {
    this.manager = manager;
    this.req = request;
    this.listener = listener;
  }

  public void run()
  {
    ChatGroupList list;
    if (this.req.getResponse() != null)
    {
      try
      {
        list = ChatGroupList.deserialize(this.req.getResponse().a());
      }
      catch (JSONException exception)
      {
        // Unlike the live-show parsers, a parse failure here reports code 4097 rather than 4108.
        // The return skips the success callback.
        if (this.listener != null)
          this.listener.onComplete(false, null, 4097, exception.getMessage());
        exception.printStackTrace();
        list = null;
        return;
      }
    }
    else
      list = null;
    if (this.listener != null)
      this.listener.onComplete(true, list, 0, null);
  }
}
