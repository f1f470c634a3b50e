/*
 * Parses a completed request's response into a SnsUserDetailInfo and sends it to the listener as
 * success with code 0. A JSONException instead sends failure with code 4108 and its message, then
 * stops.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.SnsUserDetailInfo;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.gz;
import com.pingan.e.a.b.ji;

import org.json.JSONException;

class NetManager$568
  implements Runnable
{
  final NetManager manager;
  final gz req;
  final OnResponseListener lsn;

  NetManager$568(NetManager manager, gz request, OnResponseListener listener)
  {
    this.manager = manager;
    this.req = request;
    this.lsn = listener;
  }

  public void run()
  {
    SnsUserDetailInfo info = null;
    // If the request holds no response, info stays null and success is still reported.
    if (this.req.getResponse() != null)
    {
      try
      {
        info = SnsUserDetailInfo.deserialize(this.req.getResponse().a());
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
      this.lsn.onComplete(true, info, 0, null);
  }
}
