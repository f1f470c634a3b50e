/*
 * Declares the single native hook that JKNBroadcastManager forwards sendBroadcastToNative calls
 * to, passing the action name and parameter map unchanged.
 */
package com.ixrovo.reactnative.consult.kit.plugin.broadcast;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.ixrovo.reactnative.consult.kit.bridge.IMedRNBridge;

public interface RNMedBroadCast extends IMedRNBridge {
    void sendBroadcast(ReactContext context, String action, ReadableMap params);

}
