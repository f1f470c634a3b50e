/*
 * Registers a React Native module, named after its own class, that passes each JavaScript speech
 * call to the AiSpeech implementation it looks up in initialize. That covers recognition,
 * user-data upload and synthesis. The same implementation receives the host lifecycle events,
 * because the module registers itself as a lifecycle listener and forwards resume, pause and
 * destroy. Every entry point checks the implementation first. A call made before initialize, or
 * when none was found, therefore does nothing and never invokes its callback.
 */
package com.ixrovo.reactnative.consult.kit.plugin.aispeech.module;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.ixrovo.reactnative.consult.kit.bridge.BasicMedicJavaModule;
import com.ixrovo.reactnative.consult.kit.plugin.aispeech.AiSpeech;

/**
 * 功能描述：           语音识别与语音合成的 RN 模块，调用均转发给 AiSpeech 实现
 *
 */
public class JKNAiSpeechModule extends BasicMedicJavaModule<AiSpeech> implements LifecycleEventListener {

    /**
     * This is also the name JavaScript uses to find the module, since getName returns it.
     */
    public static final String RN_NAME = JKNAiSpeechModule.class.getSimpleName();

    /**
     * Stays null until initialize runs, and nothing clears it afterwards, not even host destroy.
     */
    private AiSpeech aiSpeech;

    public JKNAiSpeechModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * The lookup comes before listener registration, so lifecycle events forwarded afterwards find
     * the implementation already set.
     */
    @Override
    public void initialize() {
        super.initialize();
        aiSpeech = getImpl(AiSpeech.class);
        getReactApplicationContext().addLifecycleEventListener(this);
    }

    @Override
    public String getName() {
        return RN_NAME;
    }


    /**
     * This is the JavaScript name for startSpeechService; the two names differ, so JS code must
     * use this one.
     */
    @ReactMethod
    public void RNSetupUSCSDKConfigure(){
        if (aiSpeech != null) {
            aiSpeech.startSpeechService();
        }
    }

    /**
     * Exposed as startRecodeVoice although it forwards to startRecordVoice; renaming the method
     * would change the name JavaScript calls.
     */
    @ReactMethod
    public void startRecodeVoice(final String Name) {
        if (aiSpeech != null) {
            aiSpeech.startRecordVoice(Name);
        }
    }

    /**
     * When no implementation is set, the callback is dropped and never invoked, so a JS caller
     * waiting on it gets no answer.
     */
    @ReactMethod
    public void createASRWithCommonSetting(boolean isLocal,Callback callback) {
        if (aiSpeech != null) {
            aiSpeech.createASRWithCommonSetting(isLocal, callback);
        }
    }

    @ReactMethod
    public void setAudioSource(String audioSource) {
        if (aiSpeech != null) {
            aiSpeech.setAudioSource(audioSource);
        }
    }

    @ReactMethod
    public void setUnderstanderOption(String key, String value, String Name) {
        if (aiSpeech != null) {
            aiSpeech.setUnderstanderOption(key, value, Name);
        }
    }

    @ReactMethod
    public void createTTSWithCommonSetting(boolean isLocal,final Callback callback) {
        if (aiSpeech != null) {
            aiSpeech.createTTSWithCommonSetting(isLocal, callback);
        }
    }

    /**
     * The first argument, named appKey here, reaches the implementation as its sName parameter,
     * and the second reaches it as type.
     */
    @ReactMethod
    public void startUnderstanderWithTag(final String appKey, final String Name) {
        if (aiSpeech != null) {
            aiSpeech.startUnderstanderWithTag(appKey, Name);
        }
    }

    @ReactMethod
    public void compileUserData(String appKey, final String type, ReadableArray wordslist, final String Name) {
        if (aiSpeech != null) {
            aiSpeech.compileUserData(appKey, type, wordslist, Name);
        }
    }

    /**
     * The value passed as appKey is what the implementation receives as its name argument.
     */
    @ReactMethod
    public void startRecognizeData(final String appKey) {
        if (aiSpeech != null) {
            aiSpeech.startRecognizeData(appKey);
        }

    }

    @ReactMethod
    public void stopUnderstander(String Name) {
        if (aiSpeech != null) {
            aiSpeech.stopUnderstander(Name);
        }
    }

    @ReactMethod
    public void cancelUnderstander(String Name) {
        if (aiSpeech != null) {
            aiSpeech.cancelUnderstander(Name);
        }
    }

    @ReactMethod
    public void getUnderstanderOption(String key, String Name, Callback callback) {
        if (aiSpeech != null) {
            aiSpeech.getUnderstanderOption(key, Name, callback);
        }
    }

    /**
     * Exposed under a different name than the interface method uploadUserData that it calls.
     */
    @ReactMethod
    public void uploadUnderstanderUserData(ReadableMap data,String sName) {
        if (aiSpeech != null) {
            aiSpeech.uploadUserData(data, sName);
        }
    }


    @ReactMethod
    public void recognizeAudioFile(String appKey,String opusFilePath){
        if (aiSpeech != null){
            aiSpeech.recognizeAudioFile(appKey,opusFilePath);
        }
    }


    /**
     * Renamed for JavaScript; both callbacks go to uploadAndSaveRecord unchanged.
     */
    @ReactMethod
    public void uploadAndSaveRecordVoice(final Callback sCallback, final Callback fCallback) {
        if (aiSpeech != null) {
            aiSpeech.uploadAndSaveRecord(sCallback, fCallback);
        }

    }

    @SuppressWarnings("unused")
    @ReactMethod
    public void synthesizeText(String recString, String Name) {
        if (aiSpeech != null) {
            aiSpeech.synthesizeText(recString, Name);
        }
    }

    @ReactMethod
    public void playText(final String recString,final String Name,final Callback callback) {
        if (aiSpeech != null) {
            aiSpeech.playText(recString, Name,callback);
        }

    }


    @ReactMethod
    public void playSynWav(String Name) {
        if (aiSpeech != null) {
            aiSpeech.playSynWav(Name);
        }
    }

    @ReactMethod
    public void stopSynthesizer(String Name) {
        if (aiSpeech != null) {
            aiSpeech.stopSynthesizer(Name);
        }
    }

    @ReactMethod
    public void resumeSynthesizer(String Name) {

        if (aiSpeech != null) {
            aiSpeech.resumeSynthesizer(Name);
        }

    }

    @ReactMethod
    public void pauseSynthesizer(String Name) {
        if (aiSpeech != null) {
            aiSpeech.pauseSynthesizer(Name);
        }
    }

    @ReactMethod
    public void resumeSpeaking(String Name) {
        if (aiSpeech != null) {
            aiSpeech.resumeSpeaking(Name);
        }
    }

    /**
     * The JavaScript name carries a WithControlId suffix; the control id is passed as-is to
     * getSynthesizerStatus.
     */
    @ReactMethod
    public void getSynthesizerStatusWithControlId(String controlId, Callback callback) {
        if (aiSpeech != null) {
            aiSpeech.getSynthesizerStatus(controlId,callback);
        }
    }

    /**
     * Argument order is name, key, value, unlike setUnderstanderOption, which takes the name last.
     */
    @ReactMethod
    public void setSynthesizerOption(String sName, String key, String value) {
        if (aiSpeech != null) {
            aiSpeech.setSynthesizerOption(sName, key, value);
        }
    }

    /**
     * The parameter named provider is passed on as the interface's value argument.
     */
    @ReactMethod
    public void setTTSAddress(String sName, String key, String provider) {
        if (aiSpeech != null) {
            aiSpeech.setTTSAddress(sName, key, provider);
        }
    }


    @ReactMethod
    public void releaseASR(String Name) {
        if (aiSpeech != null) {
            aiSpeech.releaseASR(Name);
        }
    }

    @ReactMethod
    public void releaseTTS(String Name) {
        if (aiSpeech != null) {
            aiSpeech.releaseTTS(Name);
        }

    }


    /**
     * Forwards host resume to the implementation, which is itself a LifecycleEventListener.
     */
    @Override
    public void onHostResume() {
        if(aiSpeech != null){
            aiSpeech.onHostResume();
        }
    }

    @Override
    public void onHostPause() {
        if(aiSpeech != null){
            aiSpeech.onHostPause();
        }
    }

    /**
     * Forwards destroy and then unregisters, so no further lifecycle events reach this module. The
     * implementation reference is kept, so bridge calls that arrive later are still forwarded.
     */
    @Override
    public void onHostDestroy() {
        if(aiSpeech != null){
            aiSpeech.onHostDestroy();
        }
        getReactApplicationContext().removeLifecycleEventListener(this);
    }

}
