/*
 * Key names, event names and numeric codes for the events this package emits to JS on the single
 * USCCallbackEventName channel, plus control-id prefixes and an option key. Changing a value
 * changes the event format JS receives.
 */
package com.pingan.papd.medrn.impl.aispeech;

public interface USCConst {
    String KEY_EVENT_TYPE = "eventType";
    String KEY_EVENT_NAME = "type";
    String KEY_STR_TYPE = "strType";
    String KEY_ASR_TEXT = "asrText";
    String KEY_SESSION_ID = "sessionId";
    /**
     * Despite the constant's name, the key is "ttsControlId", used in playback events.
     */
    String KEY_USC_CONTROL_ID = "ttsControlId";
    String KEY_ASR_CONTROL_ID = "asrControlId";
    String KEY_ERROR_CODE = "errorCode";
    String KEY_ERROR_MSG = "errorMsg";

    String TYPE_USC_RECOGNIZE_EVENT = "onRecognizeEvent";

    /**
     * Event-name code carried in volume events.
     */
    int TYPE_RECOGNIZE_VOLUME_CHANGE = 1122;

    String PARAM_CURRENT_VOLUME = "volume";

    // RN callback 回调方法名
    String USC_CALLBACK_EVENT_NAME = "USCCallbackEventName";

    // synthesize相关回调
    String TYPE_USC_SYNTHESIZE_EVENT = "onSynthesizeEvent";
    String TYPE_USC_SYNTHESIZE_ERROR = "onSynthesizeError";

    int TYPE_SYNTHESIZE_PLAY_START = 2106;
    int TYPE_SYNTHESIZE_PLAY_STOP = 2108;
    int TYPE_SYNTHESIZE_PLAY_COMPLETED = 2107;

    // asr相关回调
    String TYPE_USC_RECOGNIZE_RESULT = "onRecognizeResult";

    String FUNC_CREATE_ASR_PREFIX = "ASRControlId_";
    String FUNC_CREATE_TTS_PREFIX = "TTSControlId_";

    /**
     * Matched against the option key in setSynthesizerOption.
     */
    String YZS_PLAYER_TYPE = "2005";

    String TAG_ON_ASR_RESULT = "OnAsrResult";
}
