/*
 * Turns the response of a pay URL request into a PayUrlResultTO and reports it to an
 * OnGetPayUrlListener as a success with code 0 and no message.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.PayUrlResultTO;
import com.ixrovo.hm.sdk.android.listener.OnGetPayUrlListener;
import com.pingan.e.a.a.if_;
import com.pingan.e.a.b.lk;

import org.json.JSONException;

class NetManager$236
  implements Runnable
{
  final NetManager this$0;
  final if_ req;
  final OnGetPayUrlListener listener;

  NetManager$236(NetManager paramNetManager, if_ paramRequest, OnGetPayUrlListener paramOnGetPayUrlListener)
  {
    this.this$0 = paramNetManager;
    this.req = paramRequest;
    this.listener = paramOnGetPayUrlListener;
  }

  public void run()
  {
    // Left null when req has no response, in which case success is reported with a null result.
    PayUrlResultTO localPayUrlResultTO = null;
    if (this.req.getResponse() != null)
    {
      try
      {
        localPayUrlResultTO = PayUrlResultTO.deserialize(this.req.getResponse().a());
      }
      catch (JSONException localException)
      {
        // A parse failure is reported as a failure with the fixed code 4097 and the exception
        // message, and the return keeps the success call below from also firing.
        if (this.listener != null)
          this.listener.onComplete(false, null, 4097, localException.getMessage());
        localException.printStackTrace();
        return;
      }
    }
    if (this.listener != null)
      this.listener.onComplete(true, localPayUrlResultTO, 0, null);
  }
}
