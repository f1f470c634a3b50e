/*
 * Publishes two call-notification names to JavaScript as module constants. Each key maps to an
 * identical string.
 */
package com.ixrovo.reactnative.consult.kit.plugin.video;

import com.facebook.react.bridge.ReactApplicationContext;
import com.ixrovo.reactnative.consult.kit.bridge.BasicMedicJavaModule;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

public class JKNVideoConsultEventEmitter extends BasicMedicJavaModule {

    public static final String RN_NAME = "JKNVideoConsultEventEmitter";

    public JKNVideoConsultEventEmitter(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Nullable
    @Override
    public Map<String, Object> getConstants() {
        // Key and value are the same, so JavaScript gets "VQCallConnectNotification" whether it
        // reads the constant or uses the literal.
        Map<String, Object> constants = new HashMap<>();
        constants.put("VQCallConnectNotification", "VQCallConnectNotification");
        constants.put("VQCallDisconnectNotification", "VQCallDisconnectNotification");
        return constants;
    }

    @Override
    public String getName() {
        return RN_NAME;
    }
}
