/*
 * Stand-in for the recogniser of the cloud speech SDK (com.altemex, not served). There is no
 * speech cloud on this host: a session (a()) reads PCM from the audio source that a(IAudioSource)
 * set, reports its volume, and when it is stopped (b()) or reaches its longest length it reports
 * that recognition gave no result, through onError. c() cancels a session without a result.
 * Options are kept by key (a(int, Object) / a(int)); the keys read here are the sample rate
 * (1044) and the volume of the last audio read (1045). Callbacks come on the main thread.
 */
package com.altemex.client;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.altemex.common.y;

import java.util.HashMap;
import java.util.Map;

public class SpeechUnderstander {
    private static final String TAG = "SpeechUnderstander";

    private static final int OPT_SAMPLE_RATE = 1044;
    private static final int OPT_VOLUME = 1045;

    private static final int EVENT_RECORDING_START = 1101;
    private static final int EVENT_RECORDING_STOP = 1102;
    private static final int EVENT_CANCEL = 1117;
    private static final int EVENT_NET_END = 1119;
    private static final int EVENT_END = 1120;
    private static final int EVENT_VOLUME_CHANGE = 1122;
    private static final int EVENT_INIT_DONE = 1129;
    private static final int EVENT_REQUIRE_RECORD_AUDIO_PERMISSION = 1159;

    /** The audio device could not be opened or read. */
    public static final int ERROR_RECORDING = -61001;
    /** The recognition service gave no result. */
    public static final int ERROR_NO_RESULT = -62001;

    private static final int MAX_RECORD_MS = 60000;

    private final Context mContext;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Map<Integer, Object> mOptions = new HashMap<>();
    private IAudioSource mAudioSource;
    private SpeechUnderstanderListener mListener;
    private volatile int mVolume;
    private Session mSession;

    public SpeechUnderstander(Context context, String appKey, String secret) {
        mContext = context;
    }

    public void a(IAudioSource audioSource) {
        mAudioSource = audioSource;
    }

    public void a(SpeechUnderstanderListener listener) {
        mListener = listener;
    }

    /** Sets an option. */
    public synchronized void a(int key, Object value) {
        mOptions.put(key, value);
    }

    /** Reads an option; 1045 is the volume (0..100) of the last audio read. */
    public synchronized Object a(int key) {
        if (key == OPT_VOLUME) {
            return mVolume;
        }
        return mOptions.get(key);
    }

    /** Initialises the engine with a grammar (empty: none); reports init done. */
    public void a(String grammar) {
        postEvent(EVENT_INIT_DONE);
    }

    /** Starts a recording session. */
    public synchronized void a() {
        if (mSession != null) {
            return;
        }
        if (mContext != null && mContext.checkCallingOrSelfPermission(Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            postEvent(EVENT_REQUIRE_RECORD_AUDIO_PERMISSION);
            return;
        }
        Object rate = mOptions.get(OPT_SAMPLE_RATE);
        mSession = new Session(rate instanceof Integer ? (Integer) rate : 16000);
        new Thread(mSession, TAG).start();
    }

    /** Stops recording; the session then ends with its (empty) result. */
    public synchronized void b() {
        if (mSession != null) {
            mSession.stop(false);
        }
    }

    /** Cancels the session; no result is reported. */
    public synchronized void c() {
        if (mSession != null) {
            mSession.stop(true);
        }
    }

    private synchronized void sessionEnded(Session session) {
        if (mSession == session) {
            mSession = null;
        }
    }

    private void postEvent(final int type) {
        if (y.a_3) {
            Log.d(TAG, "event " + type);
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onEvent(type, 0);
                }
            }
        });
    }

    private void postError(final int type, final String message) {
        if (y.a_3) {
            Log.d(TAG, "error " + type + " " + message);
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onError(type, message);
                }
            }
        });
    }

    private static int volumeOf(byte[] pcm, int length) {
        int samples = length / 2;
        if (samples <= 0) {
            return 0;
        }
        double sum = 0;
        for (int i = 0; i < samples; i++) {
            short s = (short) ((pcm[2 * i] & 0xff) | (pcm[2 * i + 1] << 8));
            sum += (double) s * s;
        }
        double db = 20 * Math.log10(Math.sqrt(sum / samples) + 1);
        // 16 bit full scale is about 90 dB
        return (int) Math.min(100, db * 100 / 90);
    }

    private class Session implements Runnable {
        private final int mSampleRate;
        private volatile boolean mStopped;
        private volatile boolean mCancelled;

        Session(int sampleRate) {
            mSampleRate = sampleRate;
        }

        void stop(boolean cancel) {
            mCancelled = cancel;
            mStopped = true;
        }

        @Override
        public void run() {
            IAudioSource source = mAudioSource;
            if (source == null || source.openAudioIn() < 0) {
                sessionEnded(this);
                postError(ERROR_RECORDING, "audio input could not be opened");
                return;
            }
            postEvent(EVENT_RECORDING_START);
            // 100 ms of 16 bit mono audio per read
            byte[] buffer = new byte[mSampleRate / 10 * 2];
            long start = System.currentTimeMillis();
            boolean readError = false;
            try {
                while (!mStopped && System.currentTimeMillis() - start < MAX_RECORD_MS) {
                    int n = source.readData(buffer, buffer.length);
                    if (n < 0) {
                        readError = true;
                        break;
                    }
                    mVolume = volumeOf(buffer, n);
                    postEvent(EVENT_VOLUME_CHANGE);
                }
            } finally {
                source.closeAudioIn();
                sessionEnded(this);
            }
            if (mCancelled) {
                postEvent(EVENT_CANCEL);
                return;
            }
            postEvent(EVENT_RECORDING_STOP);
            if (readError) {
                postError(ERROR_RECORDING, "audio input could not be read");
            } else {
                postError(ERROR_NO_RESULT, "no result: no speech service on this host");
            }
            postEvent(EVENT_NET_END);
            postEvent(EVENT_END);
        }
    }
}
