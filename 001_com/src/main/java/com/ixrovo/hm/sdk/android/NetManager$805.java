/*
 * Defers the broadcast lookup by room. run passes the captured roomId and listener to
 * doGetBroadcastByRoomIdInner, and any exception is handed to handlerRequestException with that
 * listener, then printed.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class NetManager$805
  implements Runnable
{
  final NetManager manager;

  final long roomId;

  final OnResponseListener listener;

  NetManager$805(NetManager manager, long roomId, OnResponseListener listener)
  {
    this.manager = manager;
    this.roomId = roomId;
    this.listener = listener;
  }

  public void run()
  {
    try
    {
      this.manager.doGetBroadcastByRoomIdInner(this.roomId, this.listener);
      return;
    }
    catch (Exception exception)
    {
      this.manager.handlerRequestException(exception, this.listener);
      exception.printStackTrace();
    }
  }
}
