/*
 * Stand-in for the recogniser callback of the cloud speech SDK (com.altemex, not served).
 */
package com.altemex.client;

public interface SpeechUnderstanderListener {
    void onResult(int type, String jsonResult);

    void onEvent(int type, int timeMs);

    void onError(int type, String errorMSG);
}
