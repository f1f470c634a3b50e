/*
 * Defines the contract JKNUserInfoManager delegates to: each fetch method receives the React
 * context and the caller's Promise, which the implementation is expected to settle.
 */
package com.ixrovo.reactnative.consult.kit.plugin.user;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactContext;
import com.ixrovo.reactnative.consult.kit.bridge.IMedRNBridge;

public interface RNMedUserInfoManager extends IMedRNBridge {

    void fetchUserInfo(ReactContext reactContext, Promise promise);

    void fetchUserDetailInfo(ReactContext reactContext, Promise promise);

    void fetchUserToken(ReactContext reactContext, Promise promise);

}
