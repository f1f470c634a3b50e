package com.ixrovo.android.apm.tracer;

import android.os.SystemClock;
import android.util.Log;

import com.ixrovo.android.apm.ApmTracerManager;
import com.ixrovo.android.apm.core.FrameBeat;

/**
 * Counts the frames of the main thread and those it dropped, and logs the frame rate of each
 * time slice.
 */
public class FrameTracer implements FrameBeat.IFrameBeatListener {
    private static final String TAG = "Apm.FrameTracer";
    private static final float FRAME_INTERVAL_NANOS = 16666668f;
    private static final long TIME_SLICE_MS = 6000;

    private final ApmTracerManager mManager;
    private long mSliceStartMs;
    private int mFrames;
    private long mDroppedFrames;

    public FrameTracer(ApmTracerManager manager) {
        this.mManager = manager;
    }

    public void onCreate() {
        mSliceStartMs = SystemClock.uptimeMillis();
        FrameBeat.getInstance().addListener(this);
    }

    public void onDestroy() {
        FrameBeat.getInstance().removeListener(this);
    }

    @Override
    public void doFrame(long lastFrameNanos, long frameNanos) {
        mFrames++;
        int dropped = (int) ((frameNanos - lastFrameNanos) / FRAME_INTERVAL_NANOS) - 1;
        if (dropped > 0) {
            mDroppedFrames += dropped;
        }
        long now = SystemClock.uptimeMillis();
        long elapsed = now - mSliceStartMs;
        if (elapsed >= TIME_SLICE_MS) {
            float fps = mFrames * 1000f / elapsed;
            Log.i(TAG, "fps: " + fps + ", dropped frames: " + mDroppedFrames);
            mFrames = 0;
            mDroppedFrames = 0;
            mSliceStartMs = now;
        }
    }
}
