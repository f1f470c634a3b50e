/*
 * Builds a SnsRecommendInfo from a finished request's response and reports it to the listener as
 * success with code 0. If the JSON cannot be parsed, failure is reported with code 4108 and the
 * exception message.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.SnsRecommendInfo;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.gr;
import com.pingan.e.a.b.iy;

import org.json.JSONException;

class NetManager$562
  implements Runnable
{
  final NetManager manager;
  final gr req;
  final OnResponseListener lsn;

  NetManager$562(NetManager manager, gr request, OnResponseListener listener)
  {
    this.manager = manager;
    this.req = request;
    this.lsn = listener;
  }

  public void run()
  {
    SnsRecommendInfo info = null;
    // No response means no parsing, and the listener still receives success with null info.
    if (this.req.getResponse() != null)
    {
      try
      {
        info = SnsRecommendInfo.deserialize(this.req.getResponse().a());
      }
      catch (org.json.JSONException e)
      {
        if (this.lsn != null)
          this.lsn.onComplete(false, null, 4108, e.getMessage());
        e.printStackTrace();
        return;
      }
    }
    if (this.lsn != null)
      this.lsn.onComplete(true, info, 0, null);
  }
}
