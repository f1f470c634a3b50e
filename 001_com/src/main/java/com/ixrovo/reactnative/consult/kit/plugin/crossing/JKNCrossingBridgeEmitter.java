/*
 * Exports a single notification name to JavaScript and has no bridge methods of its own. The
 * constant key CrossingBridgeNotification maps to the same string, so JavaScript can read the
 * event name it should listen for.
 */
package com.ixrovo.reactnative.consult.kit.plugin.crossing;

import com.facebook.react.bridge.ReactApplicationContext;
import com.ixrovo.reactnative.consult.kit.bridge.BasicMedicJavaModule;

import java.util.HashMap;
import java.util.Map;

public class JKNCrossingBridgeEmitter extends BasicMedicJavaModule {
    public static final String RN_NAME = "JKNCrossingBridgeEmitter";
    public static final String CROSSING_BRIDGE_NOTIFICATION = "CrossingBridgeNotification";



    public JKNCrossingBridgeEmitter(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return RN_NAME;
    }

    @javax.annotation.Nullable
    @Override
    public Map<String, Object> getConstants() {
        // A new map is built on each call, with the key and the value being the same text.
        final Map<String, Object> constants = new HashMap<>();
        constants.put("CrossingBridgeNotification", CROSSING_BRIDGE_NOTIFICATION);
        return constants;
    }
}
