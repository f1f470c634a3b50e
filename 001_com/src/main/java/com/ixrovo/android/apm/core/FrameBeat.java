package com.ixrovo.android.apm.core;

import android.view.Choreographer;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Beats once per frame of the main thread (Choreographer) and hands each frame's start and the
 * previous frame's start to its listeners. Must be created on the main thread.
 */
public class FrameBeat implements Choreographer.FrameCallback {
    private static final FrameBeat sInstance = new FrameBeat();

    private final CopyOnWriteArrayList<IFrameBeatListener> mListeners = new CopyOnWriteArrayList<>();
    private Choreographer mChoreographer;
    private long mLastFrameNanos;
    private boolean mCreated;

    public static FrameBeat getInstance() {
        return sInstance;
    }

    public void onCreate() {
        if (mCreated) {
            return;
        }
        mCreated = true;
        mChoreographer = Choreographer.getInstance();
        mLastFrameNanos = 0;
        mChoreographer.postFrameCallback(this);
    }

    public void onDestroy() {
        if (!mCreated) {
            return;
        }
        mCreated = false;
        mChoreographer.removeFrameCallback(this);
        mListeners.clear();
    }

    public void addListener(IFrameBeatListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeListener(IFrameBeatListener listener) {
        mListeners.remove(listener);
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        if (!mCreated) {
            return;
        }
        if (mLastFrameNanos != 0) {
            for (IFrameBeatListener listener : mListeners) {
                listener.doFrame(mLastFrameNanos, frameTimeNanos);
            }
        }
        mLastFrameNanos = frameTimeNanos;
        mChoreographer.postFrameCallback(this);
    }

    public interface IFrameBeatListener {
        void doFrame(long lastFrameNanos, long frameNanos);
    }
}
