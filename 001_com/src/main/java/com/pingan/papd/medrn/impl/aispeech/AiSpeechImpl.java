/*
 * Adapts the AiSpeech plugin interface by forwarding recognition and playback calls to the
 * NewAiSpeechManager singleton, always using the context given at construction. Control ids are
 * made locally from a prefix and a random number and returned to JS through callbacks; JS passes
 * them back when starting a session. startRecordVoice lazily creates one VolumeListener that turns
 * volume readings into JS events and registers it with the manager. Stop, cancel, upload and
 * onDestroy unregister that listener. Several interface methods take no action here.
 */
package com.pingan.papd.medrn.impl.aispeech;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.ixrovo.reactnative.consult.kit.plugin.aispeech.AiSpeech;
import com.ixrovo.speech.tools.YzsUtil;

import java.util.Random;

/**
 * ai语音实现类
 */
public class AiSpeechImpl implements AiSpeech {

    /**
     * Context captured at construction; every manager call and volume event uses it, not the
     * context parameters of initialize or onDestroy.
     */
    private ReactContext reactContext;
    /**
     * Null until the first startRecordVoice, then reused; before that, removing it is a no-op
     * because the manager never stores null.
     */
    private VolumeListener volumeListener;

    public AiSpeechImpl(ReactContext reactContext) {
        this.reactContext = reactContext;
    }

    /**
     * One shared generator for the numeric suffix of both ASR and TTS control ids.
     */
    private static final Random random = new Random();

    @Override
    public void initialize(ReactContext context) {

    }

    @Override
    public void operation(ReactContext context, String id, Object... params) {

    }

    @Override
    public void startSpeechService() {

    }

    @Override
    public void createASRWithCommonSetting(boolean isOnline, Callback callback) {
        // The id is the prefix plus a number in 0..9999, e.g. "ASRControlId_42"; nothing checks
        // that two ids differ.
        callback.invoke(USCConst.FUNC_CREATE_ASR_PREFIX + random.nextInt(10000));
    }

    @Override
    public void setAudioSource(String setting) {

    }

    @Override
    public void uploadUserData(ReadableMap params, String callbackId) {

    }

    @Override
    public void startUnderstanderWithTag(String grammarName, String USCControlID) {
        // The grammar name is not used; the control id is bound to the manager's result listener,
        // so recognition events carry it.
        NewAiSpeechManager.instance.startAsr(reactContext, USCControlID);
    }

    @Override
    public void startRecognizeData(String path) {
        // The path is handed over as the control id, so result events report the path in
        // asrControlId; an empty path starts nothing.
        NewAiSpeechManager.instance.startAsr(reactContext, path);
    }

    @Override
    public void stopUnderstander(String asrControlId) {
        // The listener is unregistered before stopping, so no further volume events reach JS for
        // this session.
        NewAiSpeechManager.instance.removeVolumeListener(volumeListener);
        NewAiSpeechManager.instance.stopAsr();
    }

    @Override
    public void cancelUnderstander(String USCControlID) {
        NewAiSpeechManager.instance.removeVolumeListener(volumeListener);
        NewAiSpeechManager.instance.cancelAsr();
    }

    @Override
    public void releaseASR(String controlId) {

    }

    @Override
    public void createTTSWithCommonSetting(boolean isOnline, Callback callback) {
        // Same scheme as ASR ids, e.g. "TTSControlId_1234".
        callback.invoke(USCConst.FUNC_CREATE_TTS_PREFIX + random.nextInt(10000));
    }

    @Override
    public void getSynthesizerStatus(String synthid, Callback callback) {

    }

    @Override
    public void playText(String toBeSpeak, final String ttsControlId, Callback successCallback) {
        // successCallback is not invoked here; playback progress reaches JS as synthesize events,
        // and the manager stops any running recognition first.
        NewAiSpeechManager.instance.startTts(reactContext, toBeSpeak, ttsControlId);
    }

    @Override
    public void synthesizeText(String toBeSpeak, String filePath) {

    }

    @Override
    public void stopSynthesizer(String synthId) {
        NewAiSpeechManager.instance.stopTts();
    }

    @Override
    public void releaseTTS(String ttsControlId) {

    }

    @Override
    public void pauseSynthesizer(String synthId) {
        // Pausing is handled as a full stop of playback.
        NewAiSpeechManager.instance.stopTts();
    }

    @Override
    public void resumeSynthesizer(String synthId) {

    }

    @Override
    public void compileUserData(String content, String path, ReadableArray localWords, String uscControlId) {

    }

    @Override
    public void getUnderstanderOption(String id, String key, Callback successCallback) {

    }

    @Override
    public void setUnderstanderOption(String percent, String value, String uscControlId) {

    }

    @Override
    public void recognizeAudioFile(String filePath, final String asrControlId) {

    }

    @Override
    public void setTTSAddress(String cloudAddr, String localAddr, String uscControlId) {

    }

    @Override
    public void setSynthesizerOption(String key, String value, String str) {
        // Only the player-type key acts; any other key is ignored.
        if (USCConst.YZS_PLAYER_TYPE.equals(key)) {
            YzsUtil.setPlayer(value);
        }
    }

    @Override
    public void playSynWav(String content) {

    }

    @Override
    public void resumeSpeaking(String content) {

    }

    @Override
    public void onHostResume() {

    }

    @Override
    public void onHostPause() {

    }

    @Override
    public void onHostDestroy() {
        // Stops playback; recognition and registered listeners are left as they are.
        NewAiSpeechManager.instance.release();
    }

    @Override
    public void onDestroy(ReactContext reactContext) {
        // Only unregisters the volume listener; a running recognition session is not stopped.
        NewAiSpeechManager.instance.removeVolumeListener(volumeListener);
    }

    @Override
    public void startRecordVoice(String asrControlId) {
        // Builds the listener once; later calls reuse it and only replace its control id.
        if (null == volumeListener) {
            volumeListener = new VolumeListener() {

                // The id attached to volume events, replaced on every startRecordVoice.
                String asrControlId = "";

                @Override
                public void setAsrControlId(String controlId) {
                    asrControlId = controlId;
                }

                @Override
                public void onVolumeChanged(int volume) {
                    // Each reading becomes a map with eventType onRecognizeEvent, type 1122, the
                    // control id and the volume, emitted on the shared callback channel.
                    WritableMap writableMap = Arguments.createMap();
                    writableMap.putString(USCConst.KEY_EVENT_TYPE, USCConst.TYPE_USC_RECOGNIZE_EVENT);
                    writableMap.putInt(USCConst.KEY_EVENT_NAME, USCConst.TYPE_RECOGNIZE_VOLUME_CHANGE);
                    writableMap.putString(USCConst.KEY_ASR_CONTROL_ID, asrControlId);
                    writableMap.putInt(USCConst.PARAM_CURRENT_VOLUME, volume);
                    reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(
                            USCConst.USC_CALLBACK_EVENT_NAME, writableMap);
                }
            };
        }
        // The id is set before registration and start, so the first volume event already carries
        // the current id.
        volumeListener.setAsrControlId(asrControlId);
        // Duplicates are ignored by the manager, so repeated calls keep a single registration.
        NewAiSpeechManager.instance.addVolumeListener(volumeListener);
        NewAiSpeechManager.instance.startAsrWithSaveAudio(reactContext, asrControlId);
    }

    @Override
    public void uploadAndSaveRecord(Callback successCallback, Callback errorCallback) {
        // Volume events stop first, then the saved recording is converted; the outcome arrives
        // only through the two callbacks.
        NewAiSpeechManager.instance.removeVolumeListener(volumeListener);
        NewAiSpeechManager.instance.convertRecord(successCallback, errorCallback);
    }
}
