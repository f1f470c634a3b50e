/*
 * Starts the IM core whenever an activity of one of the listed classes is created, and ignores
 * every other lifecycle event.
 */
package com.ixrovo.im.core.xmpp.xmpp;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;

public class ImActivityLifeCircleCallback implements Application.ActivityLifecycleCallbacks {

    private List<Class<? extends Activity>> activityClasses;

    public ImActivityLifeCircleCallback(List<Class<? extends Activity>> classes) {
        activityClasses = classes;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (!isWatchedActivity(activity)) {
            return;
        }
        // ImCore.start skips and logs when the switch is already on, so repeated creations do not
        // start the service twice.
        ImCore.getInstance().start();
    }

    private boolean isWatchedActivity(Activity activity) {
        // A null or empty list matches no activity.
        if (activityClasses == null || activityClasses.size() == 0) {
            return false;
        }
        Class<? extends Activity> currentActivityCls = activity.getClass();
        for (Class<? extends Activity> cls : activityClasses) {
            // Matching is by exact class, so a subclass of a listed activity does not trigger a
            // start.
            if (currentActivityCls.equals(cls)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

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

    }
}
