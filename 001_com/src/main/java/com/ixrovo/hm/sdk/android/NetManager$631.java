/*
 * Converts a finished request's response into an SnsTopSubject for the listener. When a response
 * exists, the value of its a() is deserialized and success is reported with code 0. A
 * JSONException instead reports failure and returns. When there is no response, success is
 * reported with a null subject.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.SnsTopSubject;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.gw;
import com.pingan.e.a.b.jf;

import org.json.JSONException;

class NetManager$631
  implements Runnable
{
  final NetManager this$0;
  final gw req;
  final OnResponseListener lsn;

  NetManager$631(NetManager manager, gw request, OnResponseListener listener)
  {
    this.this$0 = manager;
    this.req = request;
    this.lsn = listener;
  }

  @Override
  public void run()
  {
    SnsTopSubject subject;
    if (this.req.getResponse() != null)
    {
      try
      {
        // Only JSONException is caught, so other exceptions raised while deserializing are not
        // handled here and leave run().
        subject = SnsTopSubject.deserialize(this.req.getResponse().a());
      }
      catch (JSONException e)
      {
        // 4108 reports a response that could not be deserialized
        if (this.lsn != null)
          this.lsn.onComplete(false, null, 4108, e.getMessage());
        e.printStackTrace();
        subject = null;
        return;
      }
    }
    else
      subject = null;
    // Not reached when parsing threw; subject is null only for an absent response.
    if (this.lsn != null)
      this.lsn.onComplete(true, subject, 0, null);
  }
}
