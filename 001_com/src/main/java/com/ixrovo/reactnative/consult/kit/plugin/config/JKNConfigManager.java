/*
 * Supplies app, device and config information to JavaScript in two ways. getConstants builds
 * constant maps from JKNKitManager's RNKitEnter, and promise-based methods ask the
 * RNMedConfigManager found in initialize. getConstants does not use that implementation, so the
 * constant maps are filled even without one. Of the three methods, only deviceInfo has a second
 * route: without an implementation it hands the promise to operation with a fixed route string.
 */
package com.ixrovo.reactnative.consult.kit.plugin.config;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.ixrovo.reactnative.consult.kit.JKNKitManager;
import com.ixrovo.reactnative.consult.kit.RNKitEnter;
import com.ixrovo.reactnative.consult.kit.bridge.BasicMedicJavaModule;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

public class JKNConfigManager extends BasicMedicJavaModule<RNMedConfigManager> {

    public final static String RN_NAME = "JKNConfigManager";

    private RNMedConfigManager configManager;

    public JKNConfigManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return RN_NAME;
    }

    @Override
    public void initialize() {
        super.initialize();
        configManager = getImpl(RNMedConfigManager.class);
    }

    @Nullable
    @Override
    public Map<String, Object> getConstants() {
        Map<String, Object> constants = new HashMap<>();

        // configInfo
        RNKitEnter enter = JKNKitManager.getEnter();
        // Every entry below reads from enter with no null check, so JKNKitManager must already
        // hold an enter when the constants are read.
        WritableMap configInfo = Arguments.createMap();
        // The keys are what JavaScript reads and need not match the getter names; tfsUrl and
        // newTFSUrl both carry getTfsUploadUrl.
        configInfo.putString("uploadFileTFSUrl", enter.getFileUploadUrl());
        configInfo.putString("tfsUrl", enter.getTfsUploadUrl());
        configInfo.putString("imImageTFSUrl", enter.getCdnBaseUrl());
        configInfo.putString("imVoiceTFSUrl", enter.getImServerUrl());
        configInfo.putString("imUploadFileTFSUrl", enter.getImApiUrl());
        // envType is sent as a number from getAppSource, unlike the string entries around it.
        configInfo.putInt("envType", enter.getAppSource());
        configInfo.putString("newTFSUrl", enter.getTfsUploadUrl());
        constants.put("configInfo", configInfo);

        // deviceInfo
        WritableMap deviceInfo = Arguments.createMap();
        deviceInfo.putString("deviceToken", enter.getDeviceToken());
        constants.put("deviceInfo", deviceInfo);

        // appInfo
        WritableMap appInfo = Arguments.createMap();
        appInfo.putString("appId", enter.getClientType());
        appInfo.putString("appVersion", enter.getAppVersionName());
        appInfo.putInt("appVersionCode", enter.getAppVersionCode());
        appInfo.putString("appDisplayName", enter.getAppName());
        // appPackageId comes from the Android context rather than from enter, so it is the package
        // actually running.
        appInfo.putString("appPackageId", getReactApplicationContext().getPackageName());
        appInfo.putString("channelId", enter.getChannelId());
        // ext nests the map from getExtraParams inside appInfo.
        appInfo.putMap("ext", enter.getExtraParams());
        constants.put("appInfo", appInfo);

        return constants;
    }

    @ReactMethod
    public void appInfo(Promise promise) {
        if (configManager != null) {
            // From here the implementation holds the promise and must resolve or reject it.
            configManager.getAppInfo(getReactApplicationContext(), promise);
        }
    }

    @ReactMethod
    public void deviceInfo(Promise promise) {
        if (configManager != null) {
            configManager.getDeviceInfo(getReactApplicationContext(), promise);
            // Returning stops the promise from also reaching the fallback after the implementation
            // has taken it.
            return;
        }
        // Fallback when no implementation was found: the route string and the same promise go to
        // operation.
        operation("rn://get_deviceInfo", promise);
    }

    @ReactMethod
    public void configInfo(Promise promise) {
        if (configManager != null) {
            configManager.getConfigInfo(getReactApplicationContext(), promise);
        }
    }


}
