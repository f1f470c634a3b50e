/*
 * Contract to send a chat message, send an attachment and resend a message, each from a parameter
 * map with a Promise. clearSendQueue takes only the React context.
 */
package com.ixrovo.reactnative.consult.kit.plugin.im.core;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.ixrovo.reactnative.consult.kit.bridge.IMedRNBridge;

public interface RNSendDoctorChatMessage extends IMedRNBridge {
    void sendChatMessage(ReactContext reactContext, ReadableMap params, Promise outPromise);
    void sendChatAttachment(ReactContext reactContext, ReadableMap params, Promise outPromise);
    void resendChatMessage(ReactContext reactContext, ReadableMap params, Promise outPromise);
    void clearSendQueue(ReactContext reactContext);
}
