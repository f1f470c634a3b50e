/*
 * Contract for picking or capturing media; both of those take a Context, a parameter map and a
 * Promise. onActivityResult takes an Activity, a request code, a result code and an Intent.
 */
package com.ixrovo.reactnative.consult.kit.plugin.im.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableMap;
import com.ixrovo.reactnative.consult.kit.bridge.IMedRNBridge;

public interface RNAlbumMedia extends IMedRNBridge {
    void pickAlbumMedia(Context context, ReadableMap params, Promise outPromise);
    void captureAlbumMedia(Context context, ReadableMap params, Promise outPromise);
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent);
}
