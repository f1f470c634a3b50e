/*
 * React Native module that forwards download and upload calls from JavaScript to an
 * RNNetFileManager implementation, fetched with getImpl during initialize. Each bridge method
 * passes the application context, the params map and the Promise through unchanged, so settling
 * the Promise is left to the implementation. It also exports two progress event names under the
 * keys JavaScript uses to subscribe.
 */
package com.ixrovo.reactnative.consult.kit.plugin.file.module;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.ixrovo.reactnative.consult.kit.bridge.BasicMedicJavaModule;
import com.ixrovo.reactnative.consult.kit.plugin.file.RNNetFileManager;

import java.util.HashMap;
import java.util.Map;

public class JKNNetFileManager extends BasicMedicJavaModule<RNNetFileManager> {

    public static final String RN_NAME = "JKNNetFileManager";
    public static final String DOWNLOAD_FILE_PROGRESS = "DownloadFileProgress";
    public static final String UPLOAD_FILE_PROGRESS = "UploadFileProgress";

    /**
     * This is null until initialize runs, and stays null if getImpl returns null. Every bridge
     * method checks it first and does nothing when it is null.
     */
    private RNNetFileManager netFileManager;

    public JKNNetFileManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return RN_NAME;
    }

    @Override
    public void initialize() {
        super.initialize();
        netFileManager = getImpl(RNNetFileManager.class);
    }

    @javax.annotation.Nullable
    @Override
    public Map<String, Object> getConstants() {
        final Map<String, Object> constants = new HashMap<>();
        // The keys are the names JavaScript reads; the values are the event names
        // DownloadFileProgress and UploadFileProgress.
        constants.put("JKNDownloadFileProgressEventEmitter", DOWNLOAD_FILE_PROGRESS);
        constants.put("JKNUploadFileProgressEventEmitter", UPLOAD_FILE_PROGRESS);
        return constants;
    }

    @ReactMethod
    public void downloadFile(ReadableMap params,Promise promise){
        if(netFileManager!= null){
            netFileManager.downloadFile(getReactApplicationContext(),params,promise);
        }
    }

    @ReactMethod
    public void uploadFile(ReadableMap params,Promise promise){
        if(netFileManager!= null){
            netFileManager.uploadFile(getReactApplicationContext(),params,promise);
        }
    }

    @ReactMethod
    public void uploadFiles(ReadableMap params,Promise promise){
        if(netFileManager!= null){
            netFileManager.uploadFiles(getReactApplicationContext(),params,promise);
        }
    }
}
