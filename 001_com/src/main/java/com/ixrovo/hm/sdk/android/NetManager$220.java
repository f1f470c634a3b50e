/*
 * Turns the response of a user voucher request into a UserVoucherVOResult and reports it to an
 * OnResponseListener as a success with code 0 and no message.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.UserVoucherVOResult;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.jg;
import com.pingan.e.a.b.mi;

import org.json.JSONException;

class NetManager$220
  implements Runnable
{
  final NetManager this$0;
  final jg req;
  final OnResponseListener listener;

  NetManager$220(NetManager paramNetManager, jg paramRequest, OnResponseListener paramOnResponseListener)
  {
    this.this$0 = paramNetManager;
    this.req = paramRequest;
    this.listener = paramOnResponseListener;
  }

  public void run()
  {
    // Left null when req has no response, in which case success is reported with a null result.
    UserVoucherVOResult localUserVoucherVOResult = null;
    if (this.req.getResponse() != null)
    {
      try
      {
        localUserVoucherVOResult = UserVoucherVOResult.deserialize(this.req.getResponse().a());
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
      this.listener.onComplete(true, localUserVoucherVOResult, 0, null);
  }
}
