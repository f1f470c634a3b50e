/*
 * Turns a finished request's response into an SnsCircleDetail and reports it to the listener. When
 * a response exists, the value of its a() is deserialized and success is reported with code 0. A
 * JSONException reports failure instead and ends run(). With no response, success is still
 * reported, with null as the detail.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.SnsCircleDetail;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.gi;
import com.pingan.e.a.b.il;

import org.json.JSONException;

class NetManager$625
  implements Runnable
{
  final NetManager this$0;
  final gi req;
  final OnResponseListener lsn;

  NetManager$625(NetManager manager, gi request, OnResponseListener listener)
  {
    this.this$0 = manager;
    this.req = request;
    this.lsn = listener;
  }

  @Override
  public void run()
  {
    SnsCircleDetail detail;
    if (this.req.getResponse() != null)
    {
      try
      {
        // Only JSONException is caught here, so any other exception from deserialize escapes
        // run().
        detail = SnsCircleDetail.deserialize(this.req.getResponse().a());
      }
      catch (JSONException e)
      {
        // 4108 reports a response that could not be deserialized
        if (this.lsn != null)
          this.lsn.onComplete(false, null, 4108, e.getMessage());
        e.printStackTrace();
        detail = null;
        return;
      }
    }
    else
      detail = null;
    // Reached unless parsing threw, so detail is null only when no response exists.
    if (this.lsn != null)
      this.lsn.onComplete(true, detail, 0, null);
  }
}
