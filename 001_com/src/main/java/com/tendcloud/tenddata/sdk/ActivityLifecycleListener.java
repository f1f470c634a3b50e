/*
 * Forwards Activity lifecycle callbacks to Analytics: creation requests the external-storage write
 * permission, resume starts page tracking and sets SdkConfig.pending, and pause ends page
 * tracking, while the other four callbacks do nothing. It is marked for API 14, the level where
 * Application.ActivityLifecycleCallbacks first exists.
 */
package com.tendcloud.tenddata.sdk;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {

    public ActivityLifecycleListener() {}

    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Analytics.requestStoragePermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    public void onActivityStarted(Activity activity) {}

    public void onActivityResumed(Activity activity) {
        // Start and end both take getLocalClassName, so the pair recorded for one activity carries
        // the same page name; pending is set only after the start has been tracked.
        Analytics.trackPageStart(activity, activity.getLocalClassName(), false);
        SdkConfig.pending = true;
    }

    public void onActivityPaused(Activity activity) {
        Analytics.trackPageEnd(activity, activity.getLocalClassName() , false);
    }

    public void onActivityStopped(Activity activity) {}

    public void onActivitySaveInstanceState(Activity activity,  Bundle outState) {}

    public void onActivityDestroyed(Activity activity) {}

}
