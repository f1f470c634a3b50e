/*
 * Process-wide singleton that launches PedoSettingActivity from its stored context and can finish
 * one remembered activity. setActivity must be called before finishActivity can do anything.
 */
package com.ixrovo.pedometer.coremodule.keepprocess;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ixrovo.pedometer.coremodule.PedoSettingActivity;

import java.lang.ref.WeakReference;

public class ScreenManager {
    private static ScreenManager instance;
    /**
     * Only the context passed on the first getInstance call is kept. Later calls ignore their
     * argument.
     */
    private Context context;
    /**
     * A weak reference, so remembering the activity does not keep it alive after it is destroyed.
     */
    private WeakReference<Activity> activityRef;

    private ScreenManager(Context context) {
        this.context = context;
    }

    public static ScreenManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ScreenManager.class) {
                if (instance == null) {
                    instance = new ScreenManager(context);
                }
            }
        }
        return instance;
    }

    public void setActivity(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public void startSettingActivity() {
        Intent intent = new Intent(context, PedoSettingActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is required when the stored context is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Does nothing if no activity was set or the activity has already been garbage collected.
     */
    public void finishActivity() {
        if (activityRef != null) {
            Activity activity = activityRef.get();
            if (activity != null) {
                activity.finish();
            }
        }
    }
}
