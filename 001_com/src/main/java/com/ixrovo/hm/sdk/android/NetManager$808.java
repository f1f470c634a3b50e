/*
 * Defers a broadcast lookup that also enters the room. run hands the captured roomId and listener
 * to doGetBroadcastByTimesCodeAndEnterRoomInner, and any exception goes to handlerRequestException
 * with that listener.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class NetManager$808
  implements Runnable
{
  final NetManager manager;

  final long roomId;

  final OnResponseListener listener;

  NetManager$808(NetManager manager, long roomId, OnResponseListener listener)
  {
    this.manager = manager;
    this.roomId = roomId;
    this.listener = listener;
  }

  public void run()
  {
    try
    {
      this.manager.doGetBroadcastByTimesCodeAndEnterRoomInner(this.roomId, this.listener);
      return;
    }
    catch (Exception exception)
    {
      this.manager.handlerRequestException(exception, this.listener);
      exception.printStackTrace();
    }
  }
}
