/*
 * Exposes two kinds of lookup to React Native: build-time properties from BuildConfig.configMap
 * and runtime configuration entries from EnvWrapper. The single-key calls reject when the key is
 * absent. The multi-key calls resolve with a map holding one entry per requested key, filling gaps
 * with an empty string or null. findConfigMap turns a ConfigEntity into a map with Type, Content
 * and Domain, and both getConfig and getConfigs use it.
 */
package com.pingan.papd.medrn.impl.config;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableMap;
import com.ixrovo.pajkenvirenment.EnvWrapper;
import com.ixrovo.pajkenvirenment.parseconfig.entity.ConfigEntity;
import com.ixrovo.reactnative.consult.kit.plugin.config.RNMedPropsManager;
import com.pingan.papd.BuildConfig;

public class RNMedPropsModuleImpl implements RNMedPropsManager {

    /**
     * 获取app环境相关属性
     * @param reactContext
     * @param key         属性key
     * @param promise
     */
    @Override
    public void getEnvProp(ReactContext reactContext, String key, Promise promise) {
        // containsKey is checked instead of testing the value for null, so a key that is present
        // but mapped to null still resolves.
        if (BuildConfig.configMap.containsKey(key)) {
            promise.resolve(BuildConfig.configMap.get(key));
        } else {
            promise.reject("-1", "key：" + key + " 不存在");
        }
    }

    /**
     * 获取多个配置属性
     * @param reactContext
     * @param keys
     * @param promise         回调获取配置项目接口
     */
    @Override
    public void getEnvProps(ReactContext reactContext, ReadableArray keys, Promise promise) {
        WritableMap map = Arguments.createMap();
        // A null keys array yields an empty map rather than a rejection.
        if (keys != null) {
            int size = keys.size();
            for (int i = 0; i < size; i ++) {
                String key = keys.getString(i);
                if (BuildConfig.configMap.containsKey(key)) {
                    map.putString(key, BuildConfig.configMap.get(key));
                } else {
                    // Unknown keys still appear in the result with an empty string, e.g. keys [a,
                    // missing] give {a: value, missing: empty string}.
                    map.putString(key, "");
                }
            }
        }

        promise.resolve(map);
    }

    /**
     * 获取配置
     * @param reactContext
     * @param key         配置的key
     * @param promise  回调获取配置接口
     */
    @Override
    public void getConfig(ReactContext reactContext, String key, Promise promise) {
        WritableMap map = findConfigMap(key);
        if (map != null) {
            promise.resolve(map);
        } else {
            // The key itself serves as the rejection code.
            promise.reject(key, "not found by key:" + key);
        }
    }

    /**
     * Returns null when EnvWrapper has no entry; getConfig turns that into a rejection and
     * getConfigs into a null value.
     */
    private WritableMap findConfigMap(String key) {
        ConfigEntity configEntity = EnvWrapper.getConfig(key);
        if (configEntity != null) {
            WritableMap map = Arguments.createMap();
            map.putString("Type", configEntity.type);
            map.putString("Content", configEntity.content);
            map.putString("Domain", configEntity.domain);
            return map;
        }
        return null;
    }
    /**
     * 获取多个配置
     * @param reactContext
     * @param keys         配置的key
     * @param promise        回调获取配置接口
     */
    @Override
    public void getConfigs(ReactContext reactContext, ReadableArray keys, Promise promise) {
        WritableMap content = Arguments.createMap();
        for(int i = 0;i < keys.size();i++) {
            String key = keys.getString(i);
            WritableMap map = findConfigMap(key);
            if (map != null) {
                content.putMap(key, map);
            } else {
                // A missing entry becomes an explicit null, so JS sees every requested key.
                content.putNull(key);
            }
        }

        promise.resolve(content);
    }

    @Override
    public void initialize(ReactContext reactContext) {

    }

    @Override
    public void onDestroy(ReactContext reactContext) {

    }

    @Override
    public void operation(ReactContext reactContext, String operationName, Object... params) {

    }
}
