/*
 * Tracks activities in a static list of weak references, so listed activities can still be
 * garbage-collected.
 */
package com.pingan.anydoor.rymlogin.ui.util;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ActivityRegistry {

    private static List<WeakReference<Activity>> activities = new ArrayList<>();

    public static void push(Activity atv) {
        WeakReference<Activity> ref = new WeakReference<>(atv);

        if (activities == null) {
            activities = new ArrayList<>();
        }

        activities.add(ref);
    }

    public static void remove(Activity activity) {
        if (activities != null) {

            // Scanning from the end removes only the most recently pushed entry for that activity,
            // then stops. An activity that was never pushed is ignored.
            for (int i = activities.size() - 1; i >= 0; i--) {
                if (activities.get(i).get() == activity) {
                    activities.remove(i);
                    return;
                }
            }
        }
    }
}
