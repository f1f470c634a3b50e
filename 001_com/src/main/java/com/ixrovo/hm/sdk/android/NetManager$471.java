/*
 * Runs the activity lookup by passing channel, model, type and listener to doGetActivityInner, and
 * routes any exception with the listener to handlerRequestException before printing its stack
 * trace.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class NetManager$471 implements Runnable {
  final NetManager this$0;
  /**
   * The three Strings share a type and are forwarded by position, so their order here must match
   * doGetActivityInner, and a swap would compile silently.
   */
  final String channel;
  final String model;
  final String type;
  final OnResponseListener listener;

  NetManager$471(NetManager manager, String channel, String model, String type, OnResponseListener listener) {
    this.this$0 = manager;
    this.channel = channel;
    this.model = model;
    this.type = type;
    this.listener = listener;
  }

  @Override
  public void run() {
    try {
      this.this$0.doGetActivityInner(this.channel, this.model, this.type, this.listener);
    } catch (Exception e) {
      this.this$0.handlerRequestException(e, this.listener);
      e.printStackTrace();
    }
  }
}
