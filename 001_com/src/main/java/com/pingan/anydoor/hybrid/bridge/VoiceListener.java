/*
 * Callback pair that receives a text message on success or on failure.
 */
package com.pingan.anydoor.hybrid.bridge;

public interface VoiceListener{
    void success(String msg);
    void fail(String msg);
}
