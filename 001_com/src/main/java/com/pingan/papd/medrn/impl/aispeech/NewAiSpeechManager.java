/*
 * Singleton bridging the YzsUtil speech engine and React Native. A static block picks a record
 * directory, builds three file paths and prepares them, then creates the instance. The instance's
 * constructor registers one volume listener with the engine. The listener fans readings out to the
 * registered VolumeListeners. Recognition uses one shared result listener and playback one shared
 * player callback; each start call rebinds that object to a control id and a weakly held context,
 * and it emits events on the USCCallbackEventName channel. Every public method prints and swallows
 * an Exception and rethrows any other Throwable.
 */
package com.pingan.papd.medrn.impl.aispeech;

import android.text.TextUtils;

import com.welvilio.agent.android.instrumentation.Instrumented;
import com.welvilio.agent.android.instrumentation.JSONObjectInstrumentation;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ixrovo.im.core.xmpp.conn.ApplicationWrapper;
import com.ixrovo.speech.IPlayerCallback;
import com.ixrovo.speech.AltemexSpeech.AltemexAsr;
import com.ixrovo.speech.tools.YzsUtil;
import com.ixrovo.support.logger.PajkLogger;
import com.pingan.papd.medrn.impl.aispeech.convert.FileUtils;
import com.pingan.papd.medrn.impl.aispeech.convert.VoiceConvertUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONObject;

public final class NewAiSpeechManager {

    /**
     * Assigned once, at the end of class initialization, after the paths are set.
     */
    public static NewAiSpeechManager instance;

    /**
     * Kept free of null and duplicates by addVolumeListener; iterated on every engine volume
     * callback.
     */
    private ArrayList<VolumeListener> volumeListeners = new ArrayList<>();

    /**
     * One listener shared by all recognition sessions; each start rebinds it, so results from an
     * older session report the newest control id.
     */
    private IAsrResultListener asrListener = new IAsrResultListener();

    /**
     * One playback callback, rebound and re-registered on each startTts.
     */
    private PlayerCallback playerCallback = new PlayerCallback();

    /**
     * Root for the three recording files below; fixed at class load.
     */
    private static String recordDir;
    private static String originPcmPath;    // 原始录音元数据存放路径
    private static String recordAmrPath;     // 转化数据存放路径
    private static String tempPcmPath;          // 于转化数据临时pcm数据存放路径

    static {
        // getExternalFilesDir(null) can return null, in which case the cache dir is used, giving
        // e.g. cacheDir/record/orign.pcm.
        File dir = ApplicationWrapper.getApplication().getExternalFilesDir(null);
        recordDir = (dir == null ? ApplicationWrapper.getApplication().getCacheDir() :  dir).getAbsolutePath()
                        + File.separator + "record";
        originPcmPath = recordDir + File.separator + "orign.pcm";
        recordAmrPath = recordDir + File.separator + "record.amr";
        tempPcmPath = recordDir + File.separator + "tempRecord.pcm";
        FileUtils.prepareFile(originPcmPath);
        FileUtils.prepareFile(tempPcmPath);
        FileUtils.prepareFile(recordAmrPath);
        // Created last, so the constructor and every later call see the final paths.
        instance = new NewAiSpeechManager();
    }

    private NewAiSpeechManager() {
        try {
            // Engine setup failures are printed and swallowed so the singleton still exists;
            // errors other than Exception propagate.
            YzsUtil.SetPlayTTSMode(false);
            // The field initializer for volumeChangeListener runs before this constructor body, so
            // the value registered here is non-null.
            YzsUtil.SetAsrVolumeChangeListener(volumeChangeListener);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Passes each engine reading to every registered listener, in registration order.
     */
    private AltemexAsr.IAsrVolumeChangeListener volumeChangeListener = new AltemexAsr.IAsrVolumeChangeListener() {
        @Override
        public void OnVolumeChange(int i) {
            for (VolumeListener volumeListener: volumeListeners) {
                volumeListener.onVolumeChanged(i);
            }
        }
    };

    public void addVolumeListener(VolumeListener volumeListener) {
        try {
            // Equality is by equals, which for the anonymous listener in AiSpeechImpl is identity.
            if (volumeListener != null && !volumeListeners.contains(volumeListener)) {
                volumeListeners.add(volumeListener);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        } catch (Throwable e) {
            throw e;
        }
    }

    public void removeVolumeListener(VolumeListener volumeListener) {
        try {
            // Removing a listener that is absent, or null, changes nothing.
            if (volumeListeners.contains(volumeListener)) {
                volumeListeners.remove(volumeListener);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        } catch (Throwable e) {
            throw e;
        }
    }

    public void startAsr(ReactContext reactContext, String asrControlId) {
        try {
            // With a null context or an empty or null id, nothing is bound and the engine is not
            // started.
            if (reactContext != null && !TextUtils.isEmpty(asrControlId)) {
                // Bound before starting, so the first result already carries this id.
                asrListener.bind(asrControlId, reactContext);
                YzsUtil.StartASR(asrListener);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        } catch (Throwable e) {
            throw e;
        }
    }

    public void cancelAsr() {
        try {
            YzsUtil.CancelASR();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        } catch (Throwable e) {
            throw e;
        }
    }

    public void stopAsr() {
        try {
            YzsUtil.StopASR();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        } catch (Throwable e) {
            throw e;
        }
    }

    public void startTts(ReactContext reactContext, String string, String ttsControlId) {
        try {
            // Recognition is stopped before playback even when the text is empty and nothing
            // plays.
            stopAsr();
            if (!TextUtils.isEmpty(string) && reactContext != null) {
                // The id and context are rebound before PlayTTS, so start events carry this call's
                // id.
                playerCallback.bind(ttsControlId, reactContext);
                YzsUtil.setIPlayerCallback(playerCallback);
                YzsUtil.PlayTTS(string);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        } catch (Throwable e) {
            throw e;
        }
    }

    public void stopTts() {
        try {
            YzsUtil.StopPlayTTS();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Only stops playback.
     */
    public void release() {
        try {
            stopTts();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Same guards as startAsr; the audio goes to originPcmPath, the same path convertRecord later
     * passes as its source.
     */
    public void startAsrWithSaveAudio(ReactContext reactContext, String asrControlId) {
        try {
            if (reactContext != null && !TextUtils.isEmpty(asrControlId)) {
                asrListener.bind(asrControlId, reactContext);
                YzsUtil.StartASRWithSaveAudio(originPcmPath, asrListener);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        } catch (Throwable e) {
            throw e;
        }
    }

    public void convertRecord(Callback successCallback, Callback errorCallback) {
        try {
            // Arguments are source PCM, AMR target and temporary PCM. If an exception is caught
            // here, neither callback is invoked by this method.
            VoiceConvertUtil.uploadVoiceFile(originPcmPath, recordAmrPath, tempPcmPath, successCallback, errorCallback);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Turns player lifecycle calls into JS events tagged with ttsControlId. Holding the context
     * weakly keeps this long-lived callback from retaining it. Until the first bind, the reference
     * is empty and events are dropped.
     */
    private static class PlayerCallback implements IPlayerCallback {

        private WeakReference<ReactContext> contextRef = new WeakReference<>(null);

        private String ttsControlId;

        void bind(String controlId, ReactContext reactContext) {
            this.ttsControlId = controlId;
            this.contextRef = new WeakReference<>(reactContext);
        }

        @Override
        public void onInitialized() {

        }

        @Override
        public void onStart() {
            // Events are dropped once the context has been collected.
            if (contextRef.get() != null) {
                WritableMap writableMap = Arguments.createMap();
                writableMap.putString(USCConst.KEY_USC_CONTROL_ID, ttsControlId);
                writableMap.putString(USCConst.KEY_EVENT_TYPE, USCConst.TYPE_USC_SYNTHESIZE_EVENT);
                // Start is 2106, stop 2108 and completed 2107.
                writableMap.putInt(USCConst.KEY_EVENT_NAME, USCConst.TYPE_SYNTHESIZE_PLAY_START);
                contextRef.get().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(USCConst.USC_CALLBACK_EVENT_NAME, writableMap);
            }
        }

        @Override
        public void onStop() {
            if (contextRef.get() != null) {
                WritableMap writableMap = Arguments.createMap();
                writableMap.putString(USCConst.KEY_USC_CONTROL_ID, ttsControlId);
                writableMap.putString(USCConst.KEY_EVENT_TYPE, USCConst.TYPE_USC_SYNTHESIZE_EVENT);
                writableMap.putInt(USCConst.KEY_EVENT_NAME, USCConst.TYPE_SYNTHESIZE_PLAY_STOP);
                contextRef.get().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(USCConst.USC_CALLBACK_EVENT_NAME, writableMap);
            }
        }

        @Override
        public void onCompleted() {
            if (contextRef.get() != null) {
                WritableMap writableMap = Arguments.createMap();
                writableMap.putString(USCConst.KEY_USC_CONTROL_ID, ttsControlId);
                writableMap.putString(USCConst.KEY_EVENT_TYPE, USCConst.TYPE_USC_SYNTHESIZE_EVENT);
                writableMap.putInt(USCConst.KEY_EVENT_NAME, USCConst.TYPE_SYNTHESIZE_PLAY_COMPLETED);
                contextRef.get().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(USCConst.USC_CALLBACK_EVENT_NAME, writableMap);
            }
        }

        @Override
        public void onError(int i, String s) {
            if (contextRef.get() != null) {
                WritableMap writableMap = Arguments.createMap();
                writableMap.putString(USCConst.KEY_USC_CONTROL_ID, ttsControlId);
                // Errors use eventType onSynthesizeError with a code and message instead of an
                // event-name code.
                writableMap.putString(USCConst.KEY_EVENT_TYPE, USCConst.TYPE_USC_SYNTHESIZE_ERROR);
                writableMap.putInt(USCConst.KEY_ERROR_CODE, i);
                writableMap.putString(USCConst.KEY_ERROR_MSG, s);
                contextRef.get().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(USCConst.USC_CALLBACK_EVENT_NAME, writableMap);
            }
        }

        @Override
        public void onRelease() {

        }
    }

    /**
     * Turns engine recognition results into JS events tagged with asrControlId, holding the
     * context weakly as PlayerCallback does.
     */
    @Instrumented
    private static class IAsrResultListener implements AltemexAsr.IAsrResultListener {

        private WeakReference<ReactContext> contextRef = new WeakReference<>(null);
        private String asrControlId;

        void bind(String asrControlId, ReactContext reactContext) {
            this.asrControlId = asrControlId;
            this.contextRef = new WeakReference<>(reactContext);
        }

        /**
         * Recognition errors produce no JS event.
         */
        @Override
        public void onAsrErrorResult(int i, String s) {
        }

        private void logResult(AltemexAsr.AsrResultType strType, String asrText, String sessionId) {
            try {
                // Only VOICE_FULL results are logged, and the session id comes from
                // YzsUtil.getLastSessionId rather than from the callback argument.
                if (AltemexAsr.AsrResultType.VOICE_FULL == strType) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put(USCConst.KEY_ASR_CONTROL_ID, asrControlId);
                    jsonObject.put(USCConst.KEY_EVENT_TYPE, USCConst.TYPE_USC_RECOGNIZE_RESULT);
                    jsonObject.put(USCConst.KEY_STR_TYPE, strType.name());
                    jsonObject.put(USCConst.KEY_ASR_TEXT, asrText);
                    jsonObject.put(USCConst.KEY_SESSION_ID, YzsUtil.getLastSessionId());
                    PajkLogger.log(USCConst.TAG_ON_ASR_RESULT, JSONObjectInstrumentation.toString(jsonObject));
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }

        @Override
        public void OnAsrResult(boolean isLast, AltemexAsr.AsrResultType strType, String asrText, String sessionId) {
            // An event is sent for every result type, partial or full; isLast is not included in
            // the map.
            if (contextRef.get() != null) {
                try {
                    WritableMap writableMap = Arguments.createMap();
                    writableMap.putString(USCConst.KEY_ASR_CONTROL_ID, asrControlId);
                    writableMap.putString(USCConst.KEY_EVENT_TYPE, USCConst.TYPE_USC_RECOGNIZE_RESULT);
                    writableMap.putString(USCConst.KEY_STR_TYPE, strType.name());
                    writableMap.putString(USCConst.KEY_ASR_TEXT, asrText);
                    writableMap.putString(USCConst.KEY_SESSION_ID, sessionId);
                    contextRef.get().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(USCConst.USC_CALLBACK_EVENT_NAME, writableMap);
                    // Logging runs after the emit and catches its own exceptions, so a logging
                    // failure cannot undo the event.
                    logResult(strType, asrText, sessionId);
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        }
    }


}
