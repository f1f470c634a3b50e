package com.ixrovo.android.apm.tracer;

import android.util.Log;

import com.ixrovo.android.apm.ApmTracerManager;
import com.ixrovo.android.apm.config.TraceConfig;
import com.ixrovo.android.apm.core.FrameBeat;

/**
 * Watches the main thread for frames that took longer than the evil-method threshold of the
 * config, a sign that one call blocked it, and logs each one.
 */
public class EvilMethodTracer implements FrameBeat.IFrameBeatListener {
    private static final String TAG = "Apm.EvilMethodTracer";

    private final ApmTracerManager mManager;
    private final TraceConfig mConfig;

    public EvilMethodTracer(ApmTracerManager manager, TraceConfig config) {
        this.mManager = manager;
        this.mConfig = config;
    }

    public void onCreate() {
        FrameBeat.getInstance().addListener(this);
    }

    public void onDestroy() {
        FrameBeat.getInstance().removeListener(this);
    }

    @Override
    public void doFrame(long lastFrameNanos, long frameNanos) {
        long cost = frameNanos - lastFrameNanos;
        if (cost >= mConfig.getEvilThresholdNano()) {
            Log.w(TAG, "main thread blocked " + cost / 1000000 + "ms");
        }
    }
}
