/*
 * Registers a video event on the owning NetManager by passing the captured VideoAction and
 * listener to doRegisterVideoEventInner. Any exception goes to handlerRequestException with the
 * same listener, and then its stack trace is printed.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.VideoAction;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class NetManager$240
  implements Runnable
{
  final NetManager this$0;
  final VideoAction videoAction;
  final OnResponseListener listener;

  NetManager$240(NetManager paramNetManager, VideoAction paramVideoAction, OnResponseListener paramOnResponseListener)
  {
    this.this$0 = paramNetManager;
    this.videoAction = paramVideoAction;
    this.listener = paramOnResponseListener;
  }

  public void run()
  {
    try
    {
      this.this$0.doRegisterVideoEventInner(this.videoAction, this.listener);
      return;
    }
    catch (Exception localException)
    {
      this.this$0.handlerRequestException(localException, this.listener);
      localException.printStackTrace();
    }
  }
}
