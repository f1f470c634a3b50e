/*
 * Runs a group bind by handing the group id, both remind settings, the source, the ActGroup and
 * the listener, in that order, to doBindGroupInner.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.ActGroup;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class NetManager$453 implements Runnable {
  final NetManager this$0;
  final long groupId;
  /**
   * The two remind settings are ints rather than booleans and are forwarded untouched; because
   * both are ints, swapping their order at a call site would still compile.
   */
  final int isAlertRemind;
  final int isSysRemind;
  final String source;
  final ActGroup actGroup;
  final OnResponseListener listener;

  NetManager$453(NetManager manager, long groupId, int isAlertRemind, int isSysRemind, String source, ActGroup actGroup, OnResponseListener listener) {
    this.this$0 = manager;
    this.groupId = groupId;
    this.isAlertRemind = isAlertRemind;
    this.isSysRemind = isSysRemind;
    this.source = source;
    this.actGroup = actGroup;
    this.listener = listener;
  }

  @Override
  public void run() {
    try {
      this.this$0.doBindGroupInner(this.groupId, this.isAlertRemind, this.isSysRemind, this.source, this.actGroup, this.listener);
    } catch (Exception e) {
      // Failures of any kind go with the listener to handlerRequestException, and only then is the
      // stack trace printed.
      this.this$0.handlerRequestException(e, this.listener);
      e.printStackTrace();
    }
  }
}
