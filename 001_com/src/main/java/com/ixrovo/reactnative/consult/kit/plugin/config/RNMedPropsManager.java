/*
 * Declares the native lookups behind JKNPropsManager, in single and list forms, for environment
 * properties and for config values. When JKNPropsManager calls them, key is never empty and keys
 * is never null, because it rejects those inputs first.
 */
package com.ixrovo.reactnative.consult.kit.plugin.config;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.ixrovo.reactnative.consult.kit.bridge.IMedRNBridge;

public interface RNMedPropsManager extends IMedRNBridge {

    void getEnvProp(ReactContext reactContext, String key, Promise promise);

    void getEnvProps(ReactContext reactContext, ReadableArray keys, Promise promise);

    void getConfig(ReactContext reactContext, String key, Promise promise);

    void getConfigs(ReactContext reactContext, ReadableArray keys, Promise promise);

}
