package com.tendcloud.tenddata.sdkcore;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Stand-in for the analytics core's lifecycle listener (not in the tree; written like the sdk
 * package's ActivityLifecycleListener): each resumed activity starts a page, each paused one ends it.
 */
final class ActivityLifecycleCallbacksImpl implements Application.ActivityLifecycleCallbacks {

    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        SkyEyeAgent.checkAndRequestPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    public void onActivityStarted(Activity activity) {
    }

    public void onActivityResumed(Activity activity) {
        SkyEyeAgent.pageStartInternal(activity, activity.getLocalClassName(), false);
    }

    public void onActivityPaused(Activity activity) {
        SkyEyeAgent.pageEndInternal(activity, activity.getLocalClassName(), false);
    }

    public void onActivityStopped(Activity activity) {
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    public void onActivityDestroyed(Activity activity) {
    }
}
