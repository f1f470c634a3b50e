/*
 * Answers React Native queries for app, device and environment configuration, each by building a
 * fresh WritableMap and resolving the promise with it. App info combines a fixed app id, version
 * and name data from RNMedicalManager, the package name and the channel id from ConfigReader.
 * Device info carries only the device token from MobileApiConfig. Config info returns fixed upload
 * and image-host addresses and an environment type. None of these methods rejects, and the
 * lifecycle and operation hooks are empty.
 */
package com.pingan.papd.medrn.impl.config;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.ixrovo.bricksandroid.basicsupport.Config.ConfigReader;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.reactnative.consult.kit.plugin.config.RNMedConfigManager;
import com.pingan.plugin.rn.RNMedicalManager;

public class RNMedConfigManagerImpl implements RNMedConfigManager {

    @Override
    public void getAppInfo(ReactContext reactContext, Promise promise) {

        WritableMap writableMap = Arguments.createMap();
        writableMap.putString("appId", "1");
        writableMap.putString("appVersion", RNMedicalManager.getAppVersionName(reactContext));
        writableMap.putInt("appVersionCode", RNMedicalManager.getAppVersionCode(reactContext));
        writableMap.putString("appDisplayName", RNMedicalManager.getAppName(reactContext));
        // A fixed package name is the fallback when no context is given; with a context, the
        // application context's package name replaces it.
        String packageName = "com.ixrovo.papd";
        if(reactContext!= null){
            packageName = reactContext.getApplicationContext().getPackageName();
        }
        writableMap.putString("appPackageId", packageName);
        writableMap.putString("channelId", ConfigReader.getChannelId());

        promise.resolve(writableMap);
    }

    @Override
    public void getDeviceInfo(ReactContext reactContext, Promise promise) {

        WritableMap writableMap = Arguments.createMap();
        // Only the device token is reported, so JS reading any other device field gets nothing
        // from this map.
        writableMap.putString("deviceToken", MobileApiConfig.GetInstant().getDeviceToken());

        promise.resolve(writableMap);
    }

    @Override
    public void getConfigInfo(ReactContext reactContext, Promise promise) {

        WritableMap writableMap = Arguments.createMap();
        // These values are constants, so the result is the same whatever reactContext is passed.
        writableMap.putString("imUploadFileTFSUrl", "https://chat.example/tfs.do");
        writableMap.putString("imImageTFSUrl", "https://chat.example/");
        writableMap.putString("envType", "4");
        writableMap.putString("imVoiceTFSUrl", "https://chat.example/");
        writableMap.putString("tfsUrl", "https://cdn.example/");
        writableMap.putString("newTFSUrl", "https://cdn.example/");
        writableMap.putString("uploadFileTFSUrl", "https://files.example/upload?tfsGroupId=0");

        promise.resolve(writableMap);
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
