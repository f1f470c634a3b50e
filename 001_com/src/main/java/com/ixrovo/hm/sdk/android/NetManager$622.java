package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.SnsCircleInfoList;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.hd;
import com.pingan.e.a.b.in;

import org.json.JSONException;

/**
 * Delivers a circle info list to the listener. The response is parsed only when present, and
 * success with a null list is reported otherwise.
 */
class NetManager$622
  implements Runnable
{
  final NetManager this$0;
  final hd req;
  final OnResponseListener lsn;

  NetManager$622(NetManager manager, hd request, OnResponseListener listener)
  {
    this.this$0 = manager;
    this.req = request;
    this.lsn = listener;
  }

  @Override
  public void run()
  {
    SnsCircleInfoList list;
    // A missing response is still reported as success, with a null list.
    if (this.req.getResponse() != null)
    {
      try
      {
        list = SnsCircleInfoList.deserialize(this.req.getResponse().a());
      }
      catch (JSONException e)
      {
        // 4108 reports a response that could not be deserialized
        if (this.lsn != null)
          this.lsn.onComplete(false, null, 4108, e.getMessage());
        e.printStackTrace();
        return;
      }
    }
    else
      list = null;
    // Not reached when parsing threw, so list is null only for a missing response.
    if (this.lsn != null)
      this.lsn.onComplete(true, list, 0, null);
  }
}
