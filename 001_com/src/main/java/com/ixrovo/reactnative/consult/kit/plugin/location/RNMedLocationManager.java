package com.ixrovo.reactnative.consult.kit.plugin.location;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactContext;
import com.ixrovo.reactnative.consult.kit.bridge.IMedRNBridge;

/**
 * The promise comes straight from the JS call, and JKNLocationManager does nothing else with it.
 */
public interface RNMedLocationManager extends IMedRNBridge {

  /**
   * 获取地址坐标信息
   * @param context {@link ReactContext}
   * @param promise {@link Promise}
   */
  void requestLocation(ReactContext context, Promise promise);
}
