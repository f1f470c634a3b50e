/*
 * React Native module that forwards audio playback calls from JavaScript to an RNImAudioModule
 * implementation, fetched with getImpl during initialize. It forwards playAudioFile, pausePlay,
 * resumePlay, stop, startProximitySesser and stopProximitySesser. Only playAudioFile passes a
 * Promise; the others return nothing to JavaScript. It also exports one notification name whose
 * key and value are the same string.
 */
package com.ixrovo.reactnative.consult.kit.plugin.im.audio;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.ixrovo.reactnative.consult.kit.bridge.BasicMedicJavaModule;

import java.util.HashMap;
import java.util.Map;

public class JKNImAudioModule extends BasicMedicJavaModule<RNImAudioModule> {
    public static final String RN_NAME = "JKNImAudioModule";
    /**
     * This is null until initialize runs, and stays null if getImpl returns null. Each bridge
     * method checks it and silently returns when it is null.
     */
    private RNImAudioModule audioModule;

    public JKNImAudioModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return RN_NAME;
    }

    @javax.annotation.Nullable
    @Override
    public Map<String, Object> getConstants() {
        final Map<String, Object> constants = new HashMap<>();
        constants.put("AudioPlayerDidFinishPlayingNotification", "AudioPlayerDidFinishPlayingNotification");
        return constants;
    }

    @Override
    public void initialize() {
        super.initialize();
        audioModule = getImpl(RNImAudioModule.class);
    }

    @ReactMethod
    public void playAudioFile(String file,Promise promise){
        // The file string and the Promise go straight to the implementation, which decides how and
        // when the Promise settles.
        if(audioModule != null){
            audioModule.playAudioFile(getReactApplicationContext(),file,promise);
        }
    }

    @ReactMethod
    public void pausePlay(){
        // The pause, resume, stop and two Sesser calls all follow one shape: a null check, then a
        // forward with only the application context.
        if(audioModule!=null){
            audioModule.pausePlay(getReactApplicationContext());
        }
    }

    @ReactMethod
    public void resumePlay(){
        if(audioModule!=null){
            audioModule.resumePlay(getReactApplicationContext());
        }
    }

    @ReactMethod
    public void stop(){
        if(audioModule!=null){
            audioModule.stop(getReactApplicationContext());
        }
    }

    @ReactMethod
    public void startProximitySesser(){
        if(audioModule!=null){
            audioModule.startProximitySesser(getReactApplicationContext());
        }
    }

    @ReactMethod
    public void stopProximitySesser(){
        if(audioModule!=null){
            audioModule.stopProximitySesser(getReactApplicationContext());
        }
    }
}
