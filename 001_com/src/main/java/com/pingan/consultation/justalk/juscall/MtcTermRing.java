package com.pingan.consultation.justalk.juscall;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Handler;
import android.os.Looper;

/**
 * The tone at the end of a call: the busy tone, played count times (a second each), after which
 * onDone runs on the main thread; stop ends the tone and drops onDone.
 */
public class MtcTermRing {
    private static final int TONE_MS = 1000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ToneGenerator tone;
    private Runnable pending;

    public void start(Context context, int cause, int count, int statusCode, final Runnable onDone) {
        stop();
        tone = new ToneGenerator(AudioManager.STREAM_VOICE_CALL, 80);
        tone.startTone(ToneGenerator.TONE_SUP_BUSY, Math.max(1, count) * TONE_MS);
        pending = new Runnable() {
            @Override
            public void run() {
                pending = null;
                stop();
                if (onDone != null) {
                    onDone.run();
                }
            }
        };
        handler.postDelayed(pending, Math.max(1, count) * TONE_MS);
    }

    public void stop() {
        if (pending != null) {
            handler.removeCallbacks(pending);
            pending = null;
        }
        if (tone != null) {
            tone.stopTone();
            tone.release();
            tone = null;
        }
    }
}
