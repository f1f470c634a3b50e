/*
 * Runnable that calls the manager's inner save-user-tags step with the tags, priority, user type,
 * channel and listener captured at construction, so the work happens on whatever thread runs it.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class NetManager$766
  implements Runnable
{
  final NetManager manager;
  final String tags;
  final String priority;
  final String userType;
  final String channel;
  final OnResponseListener listener;

  NetManager$766(NetManager manager, String tags, String priority, String userType, String channel, OnResponseListener listener)
  {
    this.manager = manager;
    this.tags = tags;
    this.priority = priority;
    this.userType = userType;
    this.channel = channel;
    this.listener = listener;
  }

  public void run()
  {
    try
    {
      this.manager.doSaveUserTagsInner(this.tags, this.priority, this.userType, this.channel, this.listener);
      return;
    }
    catch (Exception exception)
    {
      // Any Exception is handed with the same listener to the manager's handler before the trace
      // is printed.
      this.manager.handlerRequestException(exception, this.listener);
      exception.printStackTrace();
    }
  }
}
