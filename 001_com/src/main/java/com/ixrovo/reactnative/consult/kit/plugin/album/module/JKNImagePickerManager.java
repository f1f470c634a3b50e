/*
 * Exposes photo-album, camera and picker-popup actions to JavaScript and sends activity results
 * back to the same RNAlbumCamera implementation. initialize looks up that implementation once and
 * registers the module as an activity event listener, and onCatalystInstanceDestroy unregisters
 * it. Each bridge method passes its options map and both callbacks through unchanged, so
 * RNAlbumCamera decides what the callbacks mean.
 */
package com.ixrovo.reactnative.consult.kit.plugin.album.module;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.ixrovo.reactnative.consult.kit.bridge.BasicMedicJavaModule;
import com.ixrovo.reactnative.consult.kit.plugin.album.RNAlbumCamera;

public class JKNImagePickerManager extends BasicMedicJavaModule<RNAlbumCamera> implements ActivityEventListener {

    public final static String RN_NAME = "JKNImagePickerManager";

    /**
     * Null until initialize runs, and still null if getImpl returns null; every method below
     * checks it and does nothing in that case.
     */
    private RNAlbumCamera albumCamera;

    public JKNImagePickerManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return RN_NAME;
    }


    @Override
    public void initialize() {
        super.initialize();
        albumCamera = getImpl(RNAlbumCamera.class);

        // Registering here lets results of activities started by the implementation come back
        // through onActivityResult; the listener is removed again in onCatalystInstanceDestroy.
        getReactApplicationContext().addActivityEventListener(this);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (albumCamera != null) {
            albumCamera.handleActivityResult(activity, requestCode, resultCode, data);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {

    }


    @ReactMethod
    public void launchImageLibrary(ReadableMap readableMap, Callback callback1, Callback callback2) {
        if (albumCamera != null) {
            albumCamera.pickFromAlbum(readableMap, callback1, callback2);
        }
    }

    @ReactMethod
    public void launchCamera(ReadableMap readableMap, Callback callback1, Callback callback2) {
        if (albumCamera != null) {
            albumCamera.takePhoto(readableMap, callback1, callback2);
        }

    }

    @ReactMethod
    public void pickImage(ReadableMap readableMap, Callback callback1, Callback callback2) {
        if (albumCamera != null) {
            albumCamera.showPopup(readableMap, callback1, callback2);
        }

    }

    @Override
    public void onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy();
        getReactApplicationContext().removeActivityEventListener(this);
    }
}
