/*
 * Contract to add and remove a send result observer, each given only the React context.
 */
package com.ixrovo.reactnative.consult.kit.plugin.im.core;

import com.facebook.react.bridge.ReactContext;
import com.ixrovo.reactnative.consult.kit.bridge.IMedRNBridge;

public interface RNSendDoctorChatMessageResultObserver extends IMedRNBridge {
    void addResultObserver(ReactContext reactContext);
    void removeResultObserver(ReactContext reactContext);
}
