/*
 * Contract for network file transfer that JKNNetFileManager forwards to. Each method receives the
 * React context, a parameter map and a Promise through which the implementation reports its
 * result.
 */
package com.ixrovo.reactnative.consult.kit.plugin.file;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.ixrovo.reactnative.consult.kit.bridge.IMedRNBridge;

public interface RNNetFileManager  extends IMedRNBridge {
    void downloadFile(ReactContext reactContext, ReadableMap params, Promise promise);
    void uploadFile(ReactContext reactContext, ReadableMap params, Promise promise);
    void uploadFiles(ReactContext reactContext, ReadableMap params, Promise promise);
}
