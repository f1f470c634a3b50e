/*
 * Runs the group removal for one group id through doRemoveGroupInner, and sends any exception,
 * with the listener, to handlerRequestException before printing its stack trace.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class NetManager$462 implements Runnable {
  final NetManager this$0;
  final long groupId;
  final OnResponseListener listener;

  NetManager$462(NetManager manager, long groupId, OnResponseListener listener) {
    this.this$0 = manager;
    this.groupId = groupId;
    this.listener = listener;
  }

  @Override
  public void run() {
    try {
      this.this$0.doRemoveGroupInner(this.groupId, this.listener);
    } catch (Exception e) {
      this.this$0.handlerRequestException(e, this.listener);
      e.printStackTrace();
    }
  }
}
