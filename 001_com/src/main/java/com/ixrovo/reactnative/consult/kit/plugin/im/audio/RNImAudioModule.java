/*
 * Audio playback contract that JKNImAudioModule delegates to. Only playAudioFile takes a file
 * string and a Promise; the other calls take just the React context and return nothing.
 */
package com.ixrovo.reactnative.consult.kit.plugin.im.audio;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactContext;
import com.ixrovo.reactnative.consult.kit.bridge.IMedRNBridge;

public interface RNImAudioModule extends IMedRNBridge {
    void playAudioFile(ReactContext reactContext,String file,Promise promise);
    void pausePlay(ReactContext reactContext);
    void resumePlay(ReactContext reactContext);
    void stop(ReactContext reactContext);
    void startProximitySesser(ReactContext reactContext);
    void stopProximitySesser(ReactContext reactContext);
}
