/*
 * Stand-in for the JusTalk cloud call SDK (com.justalk.cloud), which is not served. There is no
 * call engine on this host: nothing logs in, and every request answers ZFAILED.
 */
package com.justalk.cloud.zmf;

import android.media.AudioManager;

public final class ZmfAudio {
    private ZmfAudio() {
    }

    public static void terminate() {
    }

    public static void inputStopAll() {
    }

    public static void outputStopAll() {
    }

    /** Calls play on the voice-call stream. */
    public static int outputGetStreamType(int device) {
        return AudioManager.STREAM_VOICE_CALL;
    }
}
