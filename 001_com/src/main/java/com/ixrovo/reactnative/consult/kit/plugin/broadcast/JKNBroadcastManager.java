/*
 * Lets JavaScript send a named action with a parameter map to native code through the
 * RNMedBroadCast implementation found in initialize. The call has no callback or promise, so
 * JavaScript gets no reply either way.
 */
package com.ixrovo.reactnative.consult.kit.plugin.broadcast;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.ixrovo.reactnative.consult.kit.bridge.BasicMedicJavaModule;

public class JKNBroadcastManager extends BasicMedicJavaModule<RNMedBroadCast> {

    public final static String RN_NAME = "JKNBroadcastManager";

    /**
     * Null until initialize runs, and still null if getImpl returns null.
     */
    private RNMedBroadCast medBroadCast;

    public JKNBroadcastManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public void initialize() {
        super.initialize();
        medBroadCast = getImpl(RNMedBroadCast.class);
    }

    @Override
    public String getName() {
        return RN_NAME;
    }

    @ReactMethod
    public void sendBroadcastToNative(String action, ReadableMap readableMap) {
        if (medBroadCast != null) {
            // Without an implementation the action is dropped.
            medBroadCast.sendBroadcast(getReactApplicationContext(), action, readableMap);
        }
    }
}
