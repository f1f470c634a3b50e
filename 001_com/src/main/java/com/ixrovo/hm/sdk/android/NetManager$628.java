/*
 * Parses a finished request's response into an SnsCircleSubjectDetailList and hands it to the
 * listener. If a response is present, the value of its a() is deserialized and success is reported
 * with code 0. A parse error is reported as a failure instead. A missing response is still
 * reported as success, with a null list.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.SnsCircleSubjectDetailList;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.hc;
import com.pingan.e.a.b.io;

import org.json.JSONException;

class NetManager$628
  implements Runnable
{
  final NetManager this$0;
  final hc req;
  final OnResponseListener lsn;

  NetManager$628(NetManager manager, hc request, OnResponseListener listener)
  {
    this.this$0 = manager;
    this.req = request;
    this.lsn = listener;
  }

  @Override
  public void run()
  {
    SnsCircleSubjectDetailList list;
    if (this.req.getResponse() != null)
    {
      try
      {
        // The catch below names only JSONException, so any other exception thrown during
        // deserialization propagates out of run().
        list = SnsCircleSubjectDetailList.deserialize(this.req.getResponse().a());
      }
      catch (org.json.JSONException e)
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
    // Not reached when parsing threw; the failure has already been reported.
    if (this.lsn != null)
      this.lsn.onComplete(true, list, 0, null);
  }
}
