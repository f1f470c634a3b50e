package com.ixrovo.android.apm.tracer;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.ixrovo.android.apm.ApmTracerManager;
import com.ixrovo.android.apm.config.TraceConfig;
import com.ixrovo.android.apm.core.ApplicationLifeObserver;

/**
 * Measures the start of the app: from the tracer's creation to the first activity shown after
 * the splash screen (the scene set of the config), and logs it when it is over the start-up
 * threshold.
 */
public class StartUpTracer implements ApplicationLifeObserver.IObserver {
    private static final String TAG = "Apm.StartUpTracer";

    private final ApmTracerManager mManager;
    private final TraceConfig mConfig;
    private long mStartMs;
    private boolean mDone;

    public StartUpTracer(ApmTracerManager manager, TraceConfig config) {
        this.mManager = manager;
        this.mConfig = config;
    }

    public void onCreate() {
        mStartMs = SystemClock.uptimeMillis();
        ApplicationLifeObserver.getInstance().register(this);
    }

    @Override
    public void onActivityResume(Activity activity) {
        if (mDone) {
            return;
        }
        // the splash screen is not yet the end of the start
        if (mConfig.hasSceneSet() && mConfig.getSceneSet().equals(activity.getClass().getName())) {
            return;
        }
        mDone = true;
        ApplicationLifeObserver.getInstance().unregister(this);
        long cost = SystemClock.uptimeMillis() - mStartMs;
        if (cost >= mConfig.getStartUpThresholdMs()) {
            Log.w(TAG, "slow start up: " + cost + "ms to " + activity.getClass().getName());
        } else {
            Log.i(TAG, "start up: " + cost + "ms");
        }
    }

    @Override
    public void onChange(Activity activity, Fragment fragment) {
    }

    @Override
    public void onActivityCreated(Activity activity) {
    }

    @Override
    public void onActivityPause(Activity activity) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onFront(Activity activity) {
    }

    @Override
    public void onBackground(Activity activity) {
    }
}
