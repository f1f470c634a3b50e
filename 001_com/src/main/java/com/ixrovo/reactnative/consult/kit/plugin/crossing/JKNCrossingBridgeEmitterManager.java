/*
 * React Native module with one bridge method that lets JavaScript send a named notification and a
 * parameter map back out through the native side.
 */
package com.ixrovo.reactnative.consult.kit.plugin.crossing;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.ixrovo.reactnative.consult.kit.bridge.BasicMedicJavaModule;
import com.ixrovo.reactnative.utils.ReactUtils;

public class JKNCrossingBridgeEmitterManager extends BasicMedicJavaModule {
    public static final String RN_NAME = "JKNCrossingBridgeEmitterManager";

    public JKNCrossingBridgeEmitterManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return RN_NAME;
    }

    @Override
    public void initialize() {
        super.initialize();
    }

    @ReactMethod
    public void sendCrossingBridgeNotification(String name, ReadableMap params) {
        // Converts the ReadableMap to an Android Bundle with Arguments.toBundle, then passes the
        // application context, the name and the Bundle to ReactUtils.sendNativeToRnBroadcast.
        ReactUtils.sendNativeToRnBroadcast(getReactApplicationContext(), name, Arguments.toBundle(params));
    }
}
