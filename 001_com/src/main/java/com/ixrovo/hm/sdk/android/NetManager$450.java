/*
 * Runs a group-detail query for one group id by passing the id and the listener to
 * doQueryGroupDetailInner.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class NetManager$450 implements Runnable {
  final NetManager this$0;
  final long groupId;
  final OnResponseListener listener;

  NetManager$450(NetManager manager, long groupId, OnResponseListener listener) {
    this.this$0 = manager;
    this.groupId = groupId;
    this.listener = listener;
  }

  @Override
  public void run() {
    try {
      this.this$0.doQueryGroupDetailInner(this.groupId, this.listener);
    } catch (Exception e) {
      this.this$0.handlerRequestException(e, this.listener);
      e.printStackTrace();
    }
  }
}
