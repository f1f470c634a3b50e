package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.SnsHotAndRecommendInfo;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.e.a.a.go;
import com.pingan.e.a.b.it;

import org.json.JSONException;

/**
 * Delivers combined hot and recommended info. The response is parsed only when present, and
 * success with null info is reported when the response is missing.
 */
class NetManager$634
  implements Runnable
{
  final NetManager this$0;
  final go req;
  final OnResponseListener lsn;

  NetManager$634(NetManager manager, go request, OnResponseListener listener)
  {
    this.this$0 = manager;
    this.req = request;
    this.lsn = listener;
  }

  @Override
  public void run()
  {
    SnsHotAndRecommendInfo info;
    // A missing response is treated as success, with null info.
    if (this.req.getResponse() != null)
    {
      try
      {
        info = SnsHotAndRecommendInfo.deserialize(this.req.getResponse().a());
      }
      catch (JSONException e)
      {
        // 4108 reports a response that could not be deserialized
        if (this.lsn != null)
          this.lsn.onComplete(false, null, 4108, e.getMessage());
        e.printStackTrace();
        info = null;
        return;
      }
    }
    else
      info = null;
    // Reached only when parsing did not throw; info is null when the response is missing.
    if (this.lsn != null)
      this.lsn.onComplete(true, info, 0, null);
  }
}
