/*
 * Relays upload progress to React Native as UploadFileProgressNotification events. The single enum
 * instance holds the ReactContext set by setReactContext, and sendProgress posts each emit to the
 * main thread.
 */
package com.pingan.plugin.consultim;

import android.os.Handler;
import android.os.Looper;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.pingan.devlog.DLog;

import java.lang.ref.SoftReference;

public enum VideoUploadProgressSender {

    mInstance;

    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Starts empty, so progress is only logged until setReactContext is called; the soft reference
     * lets the context be collected.
     */
    private SoftReference<ReactContext> contextRef = new SoftReference<>(null);

    public void setReactContext(ReactContext reactContext) {
        contextRef  = new SoftReference<>(reactContext);
    }

    public void sendProgress(String uuid, int progress) {
        DLog.withTag("VideoUploadProgress").logMessage("fireJsEvent   data with postProgressChangeEvent name=UploadFileProgressNotification,param:uuid=" + uuid + ",progress="
                + progress);
        // The context is checked here and read again when the posted task runs on the main looper.
        if (contextRef.get() != null && mainHandler != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    emitProgressEvent(uuid, progress);
                }
            });
        }
    }

    private void emitProgressEvent(String uuid, int progress) {
        // Looks up the JS event emitter from the context each time an event is sent.
        DeviceEventManagerModule.RCTDeviceEventEmitter jsModule = contextRef.get().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class);

        WritableMap map = createProgressMap(uuid, progress);
        DLog.withTag("VideoUploadProgress").logMessage("fireJsEvent data with doPost name=UploadFileProgressNotification,param" + map.toString());
        jsModule.emit("UploadFileProgressNotification", map);
    }



    private WritableMap createProgressMap(String uuid, int progress) {
        WritableMap result = Arguments.createMap();
        result.putString("uuid", uuid);
        // Both values are sent as strings; progress 42 becomes "42".
        result.putString("progress", String.valueOf(progress));
        return result;
    }
}
