/*
 * Lets JavaScript read environment properties and config values, either one key or a list of keys,
 * each answered through a promise. Every method first checks its input, then uses the
 * RNMedPropsManager found in initialize if there is one, and otherwise passes the key or keys to
 * operation with a fixed route string. Exactly one of reject, the implementation or operation
 * receives each promise.
 */
package com.ixrovo.reactnative.consult.kit.plugin.config;

import android.text.TextUtils;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.ixrovo.reactnative.consult.kit.bridge.BasicMedicJavaModule;

public class JKNPropsManager extends BasicMedicJavaModule<RNMedPropsManager> {

    public final static String RN_NAME = "JKNPropsManager";

    private RNMedPropsManager propsManager;

    public JKNPropsManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return RN_NAME;
    }

    @Override
    public void initialize() {
        super.initialize();
        propsManager = getImpl(RNMedPropsManager.class);
    }

    @ReactMethod
    public void getEnvProp(String key, Promise promise) {
        // TextUtils.isEmpty treats both null and "" as missing, so either one is rejected with the
        // code "key is null" before any lookup.
        if (TextUtils.isEmpty(key)) {
            promise.reject("key is null", new Throwable("key is null"));
        } else {
            if (propsManager != null) {
                propsManager.getEnvProp(getReactApplicationContext(), key, promise);
            } else {
                operation("rn://get_env_prop", key, promise);
            }
        }
    }

    @ReactMethod
    public void getEnvProps(ReadableArray keys, Promise promise) {
        // Only null is rejected here; an empty array is passed on, and the implementation or
        // operation decides how to handle it.
        if (keys == null) {
            promise.reject("keys is null", new Throwable("keys is null"));
        } else {
            if (propsManager != null) {
                propsManager.getEnvProps(getReactApplicationContext(), keys, promise);
            } else {
                operation("rn://get_env_props", keys, promise);
            }
        }
    }

    @ReactMethod
    public void getConfig(String key, Promise promise) {
        if (TextUtils.isEmpty(key)) {
            promise.reject("key is null", new Throwable("key is null"));
        } else {
            if (propsManager != null) {
                propsManager.getConfig(getReactApplicationContext(), key, promise);
            } else {
                // Each method uses its own route string: singular forms for one key, plural forms
                // for a list.
                operation("rn://get_config", key, promise);
            }
        }
    }

    @ReactMethod
    public void getConfigs(ReadableArray keys, Promise promise) {
        if (keys == null) {
            promise.reject("keys is null", new Throwable("keys is null"));
        } else {
            if (propsManager != null) {
                propsManager.getConfigs(getReactApplicationContext(), keys, promise);
            } else {
                operation("rn://get_configs", keys, promise);
            }
        }
    }


}
