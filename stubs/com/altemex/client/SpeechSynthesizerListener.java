/*
 * Stand-in for the synthesizer callback of the cloud speech SDK (com.altemex, not served). Event
 * types are the SpeechSynthesizer.EVENT_* values.
 */
package com.altemex.client;

public interface SpeechSynthesizerListener {
    void onEvent(int type);

    void onError(int type, String errorMSG);
}
