/*
 * Defers fetching chat groups by tag. run forwards the captured ChatGroupTagQuery and listener to
 * doGetChatGroupsByTagIdInner.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.ChatGroupTagQuery;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class NetManager$80
  implements Runnable
{
  final NetManager manager;

  final ChatGroupTagQuery chatGroupTagQuery;

  final OnResponseListener listener;

  NetManager$80(NetManager manager, ChatGroupTagQuery chatGroupTagQuery, OnResponseListener listener)
  {
    this.manager = manager;
    this.chatGroupTagQuery = chatGroupTagQuery;
    this.listener = listener;
  }

  public void run()
  {
    try
    {
      this.manager.doGetChatGroupsByTagIdInner(this.chatGroupTagQuery, this.listener);
      return;
    }
    catch (Exception exception)
    {
      // Every exception from the inner call is caught, whether checked or not.
      // handlerRequestException turns it into a listener callback, and then the stack trace is
      // printed.
      this.manager.handlerRequestException(exception, this.listener);
      exception.printStackTrace();
    }
  }
}
