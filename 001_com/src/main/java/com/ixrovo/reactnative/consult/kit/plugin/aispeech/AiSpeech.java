/*
 * Declares the speech recognition, user-data upload and speech synthesis operations that
 * JKNAiSpeechModule obtains through getImpl and forwards one call at a time from JavaScript. It
 * also extends LifecycleEventListener, so the module can pass host resume, pause and destroy
 * straight through to the implementation.
 */
package com.ixrovo.reactnative.consult.kit.plugin.aispeech;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.ixrovo.reactnative.consult.kit.bridge.IMedRNBridge;

/**
 * 功能描述:            USC SDK 接口，供 RN 调用
 * <p>
 */
public interface AiSpeech extends LifecycleEventListener, IMedRNBridge {

    /**
     * JavaScript reaches this under the name RNSetupUSCSDKConfigure.
     */
    void startSpeechService();

    //上传用户语料
    void setAudioSource(String audioSource);
    void compileUserData(String appKey, String type, ReadableArray data, String callBackName);
    void uploadAndSaveRecord(Callback successCallback, Callback failCallback);
    /**
     * Exposed to JavaScript as uploadUnderstanderUserData.
     */
    void uploadUserData(ReadableMap data, String sName);

    //USCASRModule

    void getUnderstanderOption(String key, String sName, Callback callback);

    void setUnderstanderOption(String key, String value, String sName);

    void createASRWithCommonSetting(boolean local, Callback callback);

    /**
     * Exposed to JavaScript under the spelling startRecodeVoice.
     */
    void startRecordVoice(String Name);

    void startUnderstanderWithTag(String sName, String type);

    void startRecognizeData(String Name);

    void stopUnderstander(String sName);

    void cancelUnderstander(String sName);

    void releaseASR(String sName);


//USCASRModule DataSource

    void recognizeAudioFile(String appKey,String opusFilePath);

//USCTTSModule

    void getSynthesizerStatus(String controlId, Callback callback);

    void createTTSWithCommonSetting(boolean local ,Callback callback);

    void synthesizeText(String recString, String sName);

    void playText(String recString, String sName, Callback callback);

    void playSynWav(String sName);

    void stopSynthesizer(String sName);

    void resumeSynthesizer(String sName);

    void pauseSynthesizer(String sName);

    void resumeSpeaking(String sName);

    void releaseTTS(String sName);

    /**
     * Takes the instance name first, unlike setUnderstanderOption, which takes it last.
     */
    void setSynthesizerOption(String sName, String key, String value);
    void setTTSAddress(String sName, String key, String value);

}
