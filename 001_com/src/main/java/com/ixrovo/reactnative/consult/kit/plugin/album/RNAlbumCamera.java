/*
 * Declares the photo bridge. Each of the three capture entry points takes JavaScript options plus
 * separate success and failure callbacks, and handleActivityResult lets the host relay results
 * from screens that were launched.
 */
package com.ixrovo.reactnative.consult.kit.plugin.album;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.ixrovo.reactnative.consult.kit.bridge.IMedRNBridge;

public interface RNAlbumCamera extends IMedRNBridge {

    void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void takePhoto(ReadableMap map, Callback successCallback,Callback failCallback);

    void pickFromAlbum(ReadableMap map, Callback successCallback,Callback failCallback);

    void showPopup(ReadableMap map, Callback successCallback,Callback failCallback);

}
