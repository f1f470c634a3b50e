package com.ixrovo.android.apm.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Follows the activities of the application and tells its observers when one is created, started,
 * resumed or paused, and when the app comes to the front or goes to the background.
 */
public class ApplicationLifeObserver implements Application.ActivityLifecycleCallbacks {
    private static ApplicationLifeObserver sInstance;

    private final CopyOnWriteArrayList<IObserver> mObservers = new CopyOnWriteArrayList<>();
    private int mStartedCount;
    private boolean mForeground;

    private ApplicationLifeObserver(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    /** Registers the observer with the application once; later calls keep the first one. */
    public static synchronized void init(Application application) {
        if (sInstance == null && application != null) {
            sInstance = new ApplicationLifeObserver(application);
        }
    }

    public static ApplicationLifeObserver getInstance() {
        return sInstance;
    }

    public void register(IObserver observer) {
        if (observer != null && !mObservers.contains(observer)) {
            mObservers.add(observer);
        }
    }

    public void unregister(IObserver observer) {
        mObservers.remove(observer);
    }

    public boolean isForeground() {
        return mForeground;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        for (IObserver observer : mObservers) {
            observer.onActivityCreated(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        mStartedCount++;
        for (IObserver observer : mObservers) {
            observer.onActivityStarted(activity);
        }
        if (!mForeground) {
            mForeground = true;
            for (IObserver observer : mObservers) {
                observer.onFront(activity);
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        for (IObserver observer : mObservers) {
            observer.onActivityResume(activity);
            observer.onChange(activity, null);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        for (IObserver observer : mObservers) {
            observer.onActivityPause(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (mStartedCount > 0) {
            mStartedCount--;
        }
        if (mStartedCount == 0 && mForeground) {
            mForeground = false;
            for (IObserver observer : mObservers) {
                observer.onBackground(activity);
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    public interface IObserver {
        void onChange(Activity activity, Fragment fragment);

        void onActivityCreated(Activity activity);

        void onActivityResume(Activity activity);

        void onActivityPause(Activity activity);

        void onActivityStarted(Activity activity);

        void onFront(Activity activity);

        void onBackground(Activity activity);
    }
}
