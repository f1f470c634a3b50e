package com.ixrovo.bricksandroid.framework.Components;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.ixrovo.usercenter.UserCenterApplication;

import java.lang.ref.WeakReference;

/**
 * Base of the app's Application classes: keeps the process-wide application instance for static
 * access and follows the activities' lifecycle, so that the current activity can be asked from
 * anywhere. Its base is the user center's application (its activity stack), whose base loads the
 * hot-fix patches when the process starts.
 */
public class BSBaseApplication extends UserCenterApplication {

    private static BSBaseApplication sInstance;

    private static WeakReference<Activity> sCurrentActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        sCurrentActivity = null;
        registerActivityLifecycleCallbacks(new ActivityTracker());
    }

    public static BSBaseApplication getInstance() {
        return sInstance;
    }

    public static BSBaseApplication getAppInstance() {
        return sInstance;
    }

    public static Context getAppContext() {
        return sInstance;
    }

    public static Context getContext() {
        return sInstance;
    }

    /**
     * The activity that was resumed last and is not destroyed, else the application.
     */
    public static Context getCurrentContext() {
        Activity activity = sCurrentActivity == null ? null : sCurrentActivity.get();
        if (activity != null) {
            return activity;
        }
        return sInstance;
    }

    /**
     * Called when a page asks the application to set up for a user. Applications that handle users
     * override it.
     */
    public void initUser(Context context, String userId) {
    }

    /**
     * Called when a page asks the application to set up for a user from an activity. Applications
     * that handle users override it.
     */
    public void initUserWithActivity(Activity activity, String userId, int chatId) {
    }

    private class ActivityTracker implements ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            sCurrentActivity = new WeakReference<Activity>(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            sCurrentActivity = new WeakReference<Activity>(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (sCurrentActivity != null && sCurrentActivity.get() == activity) {
                sCurrentActivity = null;
            }
        }
    }
}
