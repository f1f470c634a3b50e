/*
 * Runs the forum doctor-group info fetch for val$groupIds through doGetForumDocGroupInfoInner,
 * reporting to an OnGetForumDocGroupInfoListener. Any Exception it throws is passed with that
 * listener to handlerRequestException, and its stack trace is then printed.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnGetForumDocGroupInfoListener;

class NetManager$40
  implements Runnable
{
  final NetManager this$0;
  final long val$groupIds;
  final OnGetForumDocGroupInfoListener listener;

  NetManager$40(NetManager manager, long groupIds, OnGetForumDocGroupInfoListener listener)
  {
    this.this$0 = manager;
    this.val$groupIds = groupIds;
    this.listener = listener;
  }

  public void run()
  {
    try
    {
      this.this$0.doGetForumDocGroupInfoInner(this.val$groupIds, this.listener);
      return;
    }
    catch (Exception localException)
    {
      this.this$0.handlerRequestException(localException, this.listener);
      localException.printStackTrace();
    }
  }
}
