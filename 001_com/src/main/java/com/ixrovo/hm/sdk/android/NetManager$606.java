/*
 * Runs doSnsGetTopicDetailInner for the captured topic string. Any exception becomes a listener
 * callback through handlerRequestException, and then its stack trace is printed.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class NetManager$606
  implements Runnable
{
  final NetManager this$0;
  final String val$topic;
  final OnResponseListener val$lsn;

  NetManager$606(NetManager paramNetManager, String paramString, OnResponseListener paramOnResponseListener)
  {
    this.this$0 = paramNetManager;
    this.val$topic = paramString;
    this.val$lsn = paramOnResponseListener;
  }

  public void run()
  {
    try
    {
      // Normal results are reported by the inner method through the same listener.
      this.this$0.doSnsGetTopicDetailInner(this.val$topic, this.val$lsn);
      return;
    }
    catch (Exception localException)
    {
      this.this$0.handlerRequestException(localException, this.val$lsn);
      localException.printStackTrace();
    }
  }
}
