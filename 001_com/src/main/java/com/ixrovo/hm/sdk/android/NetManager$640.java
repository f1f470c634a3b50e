/*
 * Deserializes a finished request's response into a LoganSearchTipEntityList and reports it to the
 * listener. If a response exists, the value of its a() is parsed and success is reported with code
 * 0. A JSONException reports failure and ends run(). A missing response still counts as success,
 * with a null list.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.LoganSearchTipEntityList;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.dv;
import com.pingan.e.a.b.fz;

import org.json.JSONException;

class NetManager$640
  implements Runnable
{
  final NetManager this$0;
  final dv req;
  final OnResponseListener lsn;

  NetManager$640(NetManager manager, dv request, OnResponseListener listener)
  {
    this.this$0 = manager;
    this.req = request;
    this.lsn = listener;
  }

  @Override
  public void run()
  {
    LoganSearchTipEntityList list;
    if (this.req.getResponse() != null)
    {
      try
      {
        // Only JSONException is caught, so any other exception thrown while parsing propagates out
        // of run() unhandled.
        list = LoganSearchTipEntityList.deserialize(this.req.getResponse().a());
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
    // Reached unless parsing threw, so list is null only when no response exists.
    if (this.lsn != null)
      this.lsn.onComplete(true, list, 0, null);
  }
}
