/*
 * Defers a give-present call. The constructor captures every argument, and run forwards them
 * unchanged to doGivePresentInner. Any exception thrown on the way is handed to
 * handlerRequestException with the same listener, so the caller learns of the failure through its
 * listener rather than through a thrown exception.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class NetManager$790
  implements Runnable
{
  final NetManager manager;

  final long amount;

  final long anchorUserId;

  final long comboNumber;

  final OnResponseListener listener;

  final long presentId;

  final String videoType;

  final long videoId;

  NetManager$790(NetManager manager, long presentId, long amount, long anchorUserId, String videoType, long videoId, long comboNumber, OnResponseListener listener)
  {
    this.manager = manager;
    this.presentId = presentId;
    this.amount = amount;
    this.anchorUserId = anchorUserId;
    this.videoType = videoType;
    this.videoId = videoId;
    this.comboNumber = comboNumber;
    this.listener = listener;
  }

  public void run()
  {
    try
    {
      this.manager.doGivePresentInner(this.presentId, this.amount, this.anchorUserId, this.videoType, this.videoId, this.comboNumber, this.listener);
      return;
    }
    catch (Exception exception)
    {
      // The listener is told of the failure before the stack trace is printed.
      this.manager.handlerRequestException(exception, this.listener);
      exception.printStackTrace();
    }
  }
}
