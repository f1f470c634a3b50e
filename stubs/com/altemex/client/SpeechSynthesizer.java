/*
 * Stand-in for the text-to-speech synthesizer of the cloud speech SDK (com.altemex, not served).
 * There is no speech cloud on this host and nothing is spoken: playing a text (b(String)) reports
 * its start and then that it is done, through the listener on the main thread. Options are kept
 * by key.
 */
package com.altemex.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.altemex.common.y;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {
    private static final String TAG = "SpeechSynthesizer";

    public static final int EVENT_INIT_DONE = 2101;
    public static final int EVENT_PLAY_START = 2102;
    public static final int EVENT_PLAY_END = 2103;
    public static final int EVENT_PLAY_STOP = 2104;
    public static final int EVENT_RELEASE = 2105;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Map<Integer, Object> mOptions = new HashMap<>();
    private SpeechSynthesizerListener mListener;
    /** Counts plays, so that a stop drops the reports of the play it ends. */
    private int mPlayId;
    private boolean mPlaying;

    public SpeechSynthesizer(Context context, String appKey, String secret) {
    }

    public void a(SpeechSynthesizerListener listener) {
        mListener = listener;
    }

    /** Sets an option. */
    public synchronized void a(int key, Object value) {
        mOptions.put(key, value);
    }

    /** Initialises the engine (argument: model path, may be empty); reports init done. */
    public void a(String modelPath) {
        post(EVENT_INIT_DONE, 0);
    }

    /** Plays a text. */
    public synchronized void b(String text) {
        final int id = ++mPlayId;
        mPlaying = true;
        post(EVENT_PLAY_START, id);
        post(EVENT_PLAY_END, id);
    }

    /** Stops the text that plays. */
    public synchronized void c() {
        if (mPlaying) {
            mPlaying = false;
            mPlayId++;
            post(EVENT_PLAY_STOP, 0);
        }
    }

    /** Releases the engine. */
    public synchronized void d() {
        c();
        post(EVENT_RELEASE, 0);
    }

    private synchronized boolean current(int type, int id) {
        if (id != 0 && id != mPlayId) {
            return false;
        }
        if (type == EVENT_PLAY_END) {
            mPlaying = false;
        }
        return true;
    }

    private void post(final int type, final int id) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!current(type, id)) {
                    return;
                }
                if (y.a_3) {
                    Log.d(TAG, "event " + type);
                }
                if (mListener != null) {
                    mListener.onEvent(type);
                }
            }
        });
    }
}
