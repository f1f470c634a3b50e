/*
 * Bridges album picking and camera capture from JavaScript to an RNAlbumMedia implementation. The
 * module registers itself as an activity event listener during initialize and removes itself on
 * destroy. In between, it forwards every activity result to the implementation, so the
 * implementation sees the results that come back to the React activity.
 */
package com.ixrovo.reactnative.consult.kit.plugin.im.core.module;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.ixrovo.reactnative.consult.kit.bridge.BasicMedicJavaModule;
import com.ixrovo.reactnative.consult.kit.plugin.im.core.RNAlbumMedia;

/**
 *  相册相机的唤起
 */
public class JKNMediaPickerManager extends BasicMedicJavaModule<RNAlbumMedia> implements ActivityEventListener {
    public static final String RN_NAME = "JKNMediaPickerManager";

    private RNAlbumMedia albumMedia;

    public JKNMediaPickerManager(ReactApplicationContext reactContext){
        super(reactContext);
    }

    @Override
    public String getName() {
        return RN_NAME;
    }

    @Override
    public void initialize() {
        super.initialize();
        albumMedia = getImpl(RNAlbumMedia.class);
        // Registered only after albumMedia is assigned; onActivityResult still checks for null
        // because no implementation may have been obtained.
        getReactApplicationContext().addActivityEventListener(this);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if(albumMedia != null ){
            albumMedia.onActivityResult(activity,requestCode,resultCode,data);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        // 此处什么都不做
    }

    @ReactMethod
    public void chooseAlbum(ReadableMap options, Promise promise){
        if(albumMedia != null){
            // getCurrentActivity can return null when no activity is attached, and the
            // implementation receives it as is; launchCamera below does the same.
            albumMedia.pickAlbumMedia(getCurrentActivity(),options,promise);
        }
    }

    @ReactMethod
    public void launchCamera(ReadableMap options, Promise promise){
        if(albumMedia != null){
            albumMedia.captureAlbumMedia(getCurrentActivity(),options,promise);
        }
    }


    @Override
    public void onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy();
        // Unregistering here stops a destroyed module from receiving further activity results.
        getReactApplicationContext().removeActivityEventListener(this);
    }
}
