package com.ixrovo.speech;

/**
 * TTS playback states, handed in through YzsUtil.addPlayerCallback and forwarded from the speech
 * service's ITtsPlayCallBackAidlInterface.
 */
public interface IPlayerCallback {
    void onInitialized();

    void onStart();

    void onStop();

    void onCompleted();

    void onRelease();

    void onError(int errorCode, String message);
}
