/*
 * Runs the module lookup by channel, page type and module type, together with an address id, a
 * city and coordinates, by passing all eight values and the listener to
 * doGetModuleByChannelAndPageTypeAndModuleTypeInner in constructor order.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

class NetManager$474 implements Runnable {
  final NetManager this$0;
  /**
   * channel, pageType, moduleType and city are all Strings forwarded by position, so reordering
   * any of them would compile without complaint.
   */
  final String channel;
  final String pageType;
  final String moduleType;
  final long addressId;
  final String city;
  /**
   * longitude comes before latitude here and in the call; both are doubles, so swapping them would
   * compile and silently move the location.
   */
  final double longitude;
  final double latitude;
  final OnResponseListener listener;

  NetManager$474(NetManager manager, String channel, String pageType, String moduleType, long addressId, String city, double longitude, double latitude, OnResponseListener listener) {
    this.this$0 = manager;
    this.channel = channel;
    this.pageType = pageType;
    this.moduleType = moduleType;
    this.addressId = addressId;
    this.city = city;
    this.longitude = longitude;
    this.latitude = latitude;
    this.listener = listener;
  }

  @Override
  public void run() {
    try {
      this.this$0.doGetModuleByChannelAndPageTypeAndModuleTypeInner(this.channel, this.pageType, this.moduleType, this.addressId, this.city, this.longitude, this.latitude, this.listener);
    } catch (Exception e) {
      // Any exception goes with the listener to handlerRequestException, and the stack trace is
      // printed afterward.
      this.this$0.handlerRequestException(e, this.listener);
      e.printStackTrace();
    }
  }
}
