/*
 * Exposes two event-name strings to JavaScript as module constants, so scripts can refer to them
 * through constant keys rather than literals. The module defines no methods of its own beyond its
 * name and constants.
 */
package com.ixrovo.reactnative.consult.kit.plugin.user;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

public class JKNUserInfoEventEmitter extends ReactContextBaseJavaModule {

    public final static String RN_NAME = "JKNUserInfoEventEmitter";
    public final static String USER_INFO_CHANGE = "USER_INFO_CHANGE";
    public final static String USER_TOKEN_CHANGE = "USER_TOKEN_CHANGE";

    public JKNUserInfoEventEmitter(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return RN_NAME;
    }

    @Nullable
    @Override
    public Map<String, Object> getConstants() {
        // JavaScript reading userInfoDidChange gets "USER_INFO_CHANGE", and userTokenDidChange
        // gets "USER_TOKEN_CHANGE"; any sender must use these exact strings for listeners to
        // match.
        Map<String, Object> constants = new HashMap<>();
        constants.put("userInfoDidChange", USER_INFO_CHANGE);
        constants.put("userTokenDidChange", USER_TOKEN_CHANGE);
        return constants;
    }
}
