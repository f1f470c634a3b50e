/*
 * Runs doSnsGetTopicRelateDoctorListInner for the captured topic and page info. Any exception it
 * throws becomes a listener callback through handlerRequestException, and then its stack trace is
 * printed.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.SnsPageInfo;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class NetManager$609
  implements Runnable
{
  final NetManager this$0;
  final String val$topic;
  final SnsPageInfo val$pageInfo;
  final OnResponseListener val$lsn;

  NetManager$609(NetManager paramNetManager, String paramString, SnsPageInfo paramSnsPageInfo, OnResponseListener paramOnResponseListener)
  {
    this.this$0 = paramNetManager;
    this.val$topic = paramString;
    this.val$pageInfo = paramSnsPageInfo;
    this.val$lsn = paramOnResponseListener;
  }

  public void run()
  {
    try
    {
      // The inner method gets the same listener and reports normal results itself.
      this.this$0.doSnsGetTopicRelateDoctorListInner(this.val$topic, this.val$pageInfo, this.val$lsn);
      return;
    }
    catch (Exception localException)
    {
      this.this$0.handlerRequestException(localException, this.val$lsn);
      localException.printStackTrace();
    }
  }
}
