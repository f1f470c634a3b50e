/*
 * Stand-in for the JusTalk cloud call SDK (com.justalk.cloud), which is not served. There is no
 * call engine on this host: nothing logs in, and every request answers ZFAILED.
 */
package com.justalk.cloud.lemon;

import android.media.AudioManager;

public final class MtcMdm {
    private MtcMdm() {
    }

    /** No media engine: the audio mode stays the normal one. */
    public static int Mtc_MdmGetAndroidAudioMode() {
        return AudioManager.MODE_NORMAL;
    }

    public static int Mtc_MdmGetAndroidAudioOutputDevice() {
        return 0;
    }
}
