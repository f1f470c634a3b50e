/*
 * Contract to send a read acknowledgement from a parameter map; it takes no Promise and returns
 * nothing.
 */
package com.ixrovo.reactnative.consult.kit.plugin.im.core;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.ixrovo.reactnative.consult.kit.bridge.IMedRNBridge;

public interface RNSendDoctorChatReadACK extends IMedRNBridge {
    void sendReadAck(ReactContext reactContext, ReadableMap params);
}
