/*
 * Parses a finished request's response into a SnsTopicInfoList and passes it to the listener as
 * success with code 0. A JSONException instead yields failure, code 4108 and its message.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.SnsTopicInfoList;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.hh;
import com.pingan.e.a.b.jh;

import org.json.JSONException;

class NetManager$553
  implements Runnable
{
  final NetManager manager;
  final hh req;
  final OnResponseListener lsn;

  NetManager$553(NetManager manager, hh request, OnResponseListener listener)
  {
    this.manager = manager;
    this.req = request;
    this.lsn = listener;
  }

  public void run()
  {
    SnsTopicInfoList list = null;
    // A missing response is not an error: the listener still gets success, with a null list.
    if (this.req.getResponse() != null)
    {
      try
      {
        list = SnsTopicInfoList.deserialize(this.req.getResponse().a());
      }
      catch (JSONException e)
      {
        if (this.lsn != null)
          this.lsn.onComplete(false, null, 4108, e.getMessage());
        e.printStackTrace();
        return;
      }
    }
    if (this.lsn != null)
      this.lsn.onComplete(true, list, 0, null);
  }
}
