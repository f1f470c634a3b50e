/*
 * Publishes one constant to JavaScript: the key USCEventCallbackNotification maps to the event
 * name string USCCallbackEventName. Listeners can then subscribe by reading the constant instead
 * of repeating the string.
 */
package com.ixrovo.reactnative.consult.kit.plugin.aispeech.module;

import com.facebook.react.bridge.BaseJavaModule;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

/**
 * 功能描述：RN回调事件名称
 * <p>
 */
public class JKNUSCEventModule extends BaseJavaModule {

    private static final String RN_NAME = JKNUSCEventModule.class.getSimpleName();

    //USC event notification
    public static final String USCCallbackEventName = "USCCallbackEventName";

    @Override
    public String getName() {
        return RN_NAME;
    }

    @Nullable
    @Override
    public Map<String, Object> getConstants() {
        Map<String, Object> constantsMap = new HashMap<>();
        // JavaScript reads this key, not the Java field name.
        constantsMap.put("USCEventCallbackNotification", USCCallbackEventName);
        return constantsMap;
    }
}
