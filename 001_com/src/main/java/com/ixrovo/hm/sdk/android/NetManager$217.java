/*
 * Delivers the outcome of a voucher bind request to an OnBindVoucherListener. run reads the
 * response held by req, builds a VoucherBindVOResult from what getResponse().a() returns, and
 * reports success with code 0 and no message.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.VoucherBindVOResult;
import com.ixrovo.hm.sdk.android.listener.OnBindVoucherListener;
import com.pingan.e.a.a.jf;
import com.pingan.e.a.b.mj;

import org.json.JSONException;

class NetManager$217
  implements Runnable
{
  final NetManager this$0;
  final jf req;
  final OnBindVoucherListener listener;

  NetManager$217(NetManager paramNetManager, jf paramRequest, OnBindVoucherListener paramOnBindVoucherListener)
  {
    this.this$0 = paramNetManager;
    this.req = paramRequest;
    this.listener = paramOnBindVoucherListener;
  }

  public void run()
  {
    // Stays null when req has no response, and the listener is then still called with success and
    // a null result.
    VoucherBindVOResult localVoucherBindVOResult = null;
    if (this.req.getResponse() != null)
    {
      try
      {
        localVoucherBindVOResult = VoucherBindVOResult.deserialize(this.req.getResponse().a());
      }
      catch (JSONException localException)
      {
        localException.printStackTrace();
      }
    }
    if (this.listener != null)
      this.listener.onComplete(true, localVoucherBindVOResult, 0, null);
  }
}
