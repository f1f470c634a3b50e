/*
 * Defers a preview action. run forwards the captured previewId, actionType and listener to
 * doPreviewActionInner.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class NetManager$802
  implements Runnable
{
  final NetManager manager;

  final long previewId;

  final int actionType;

  final OnResponseListener listener;

  NetManager$802(NetManager manager, long previewId, int actionType, OnResponseListener listener)
  {
    this.manager = manager;
    this.previewId = previewId;
    this.actionType = actionType;
    this.listener = listener;
  }

  public void run()
  {
    try
    {
      this.manager.doPreviewActionInner(this.previewId, this.actionType, this.listener);
      return;
    }
    catch (Exception exception)
    {
      // Any exception is routed to handlerRequestException with the same listener, so the failure
      // reaches the caller as a callback instead of escaping run.
      this.manager.handlerRequestException(exception, this.listener);
      exception.printStackTrace();
    }
  }
}
