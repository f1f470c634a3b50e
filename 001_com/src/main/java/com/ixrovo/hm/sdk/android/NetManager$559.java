/*
 * Delivers a completed request to the listener. A present response is parsed into a
 * SnsSubjectDetailList and sent as success with code 0; a parse failure is sent as failure with
 * code 4108.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.SnsSubjectDetailList;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.gn;
import com.pingan.e.a.b.jb;

import org.json.JSONException;

class NetManager$559
  implements Runnable
{
  final NetManager manager;
  final gn req;
  final OnResponseListener lsn;

  NetManager$559(NetManager manager, gn request, OnResponseListener listener)
  {
    this.manager = manager;
    this.req = request;
    this.lsn = listener;
  }

  public void run()
  {
    // Stays null when the request has no response, so success is then reported with a null list.
    SnsSubjectDetailList list = null;
    if (this.req.getResponse() != null)
    {
      try
      {
        list = SnsSubjectDetailList.deserialize(this.req.getResponse().a());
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
      this.lsn.onComplete(true, list, 0, null);
  }
}
