/*
 * Contract to query and to clear unread chat messages. Both take the React context, a parameter
 * map and a Promise for the result.
 */
package com.ixrovo.reactnative.consult.kit.plugin.im.core;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.ixrovo.reactnative.consult.kit.bridge.IMedRNBridge;

public interface RNUnreadChatMessage extends IMedRNBridge {
    void queryUnreadChatMessages(ReactContext reactContext, ReadableMap params, Promise outPromise);
    void clearUnreadChatMessages(ReactContext reactContext, ReadableMap params, Promise outPromise);
}
