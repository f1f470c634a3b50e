/*
 * Hands an already built EnterLiveRoomResultVO to the listener as success with code 0. No request
 * or parsing happens here, and a null ret is passed through unchanged.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.liveshow.EnterLiveRoomResultVO;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class NetManager$810
  implements Runnable
{
  final NetManager manager;

  final OnResponseListener listener;

  final EnterLiveRoomResultVO ret;

  NetManager$810(NetManager manager, OnResponseListener listener, EnterLiveRoomResultVO ret)
  {
    this.manager = manager;
    this.listener = listener;
    this.ret = ret;
  }

  public void run()
  {
    if (this.listener != null)
      this.listener.onComplete(true, this.ret, 0, null);
  }
}
