/*
 * Declares only a private constructor and no methods, so outside code cannot use it.
 */
package com.pingan.papd.tfs;

/**
 *说明:语音专用wrapper
 */
public class TFSUrlVoiceProviderWrapper {

    private TFSUrlVoiceProviderWrapper() {
    }
}
