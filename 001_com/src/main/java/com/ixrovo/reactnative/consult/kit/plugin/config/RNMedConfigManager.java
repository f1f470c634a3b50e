/*
 * Declares the native handlers behind JKNConfigManager's appInfo, deviceInfo and configInfo; each
 * one gets the promise and must settle it, because the module returns nothing itself.
 */
package com.ixrovo.reactnative.consult.kit.plugin.config;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactContext;
import com.ixrovo.reactnative.consult.kit.bridge.IMedRNBridge;

public interface RNMedConfigManager extends IMedRNBridge {

    void getAppInfo(ReactContext reactContext, Promise promise);

    void getDeviceInfo(ReactContext reactContext, Promise promise);

    void getConfigInfo(ReactContext reactContext, Promise promise);

}
