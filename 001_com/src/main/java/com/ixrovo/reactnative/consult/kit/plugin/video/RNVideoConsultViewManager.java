/*
 * Combines the bridge and React lifecycle listener contracts with two calls
 * JKNVideoConsultViewManager forwards from JavaScript: preparing an inquiry with a cancel
 * callback, and starting video.
 */
package com.ixrovo.reactnative.consult.kit.plugin.video;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactContext;
import com.ixrovo.reactnative.consult.kit.bridge.IMedRNBridge;
import com.ixrovo.reactnative.consult.kit.plugin.lifecycle.ReactContextLifecycleEventListener;

public interface RNVideoConsultViewManager extends IMedRNBridge, ReactContextLifecycleEventListener {

    void prepareVideoInquiry(ReactContext reactContext, Callback cancelCallback);

    void initialVideo(ReactContext reactContext);
}
