package com.ixrovo.modulebasic.util;

import android.app.Activity;
import android.content.Intent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The app's open screens, oldest first, as they register themselves (addActivity); a finished or
 * collected screen drops out.
 */
public class ActivityListManager {

    private static final List<WeakReference<Activity>> ACTIVITIES = new ArrayList<>();

    public static synchronized void addActivity(Activity activity) {
        if (activity == null || indexOf(activity) >= 0) {
            return;
        }
        ACTIVITIES.add(new WeakReference<>(activity));
    }

    public static synchronized void removeActivity(Activity activity) {
        int index = indexOf(activity);
        if (index >= 0) {
            ACTIVITIES.remove(index);
        }
    }

    /**
     * The live screens, oldest first.
     */
    public static synchronized List<Activity> getActivityList() {
        List<Activity> list = new ArrayList<>();
        for (Iterator<WeakReference<Activity>> it = ACTIVITIES.iterator(); it.hasNext(); ) {
            Activity activity = it.next().get();
            if (activity == null || activity.isFinishing()) {
                it.remove();
            } else {
                list.add(activity);
            }
        }
        return list;
    }

    public static Activity getTopActivity() {
        List<Activity> list = getActivityList();
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    public static boolean containsActivity(Class<? extends Activity> type) {
        for (Activity activity : getActivityList()) {
            if (activity.getClass() == type) {
                return true;
            }
        }
        return false;
    }

    public static boolean isActivityOnTop(Class<? extends Activity> type) {
        Activity top = getTopActivity();
        return top != null && top.getClass() == type;
    }

    /**
     * Finishes every open screen of the class.
     */
    public static void finishActivity(Class<? extends Activity> type) {
        for (Activity activity : getActivityList()) {
            if (activity.getClass() == type) {
                activity.finish();
            }
        }
    }

    /**
     * Brings the open screen of the class to the front.
     */
    public static void moveActivityToTop(Class<? extends Activity> type) {
        Activity top = getTopActivity();
        if (top == null || !containsActivity(type)) {
            return;
        }
        Intent intent = new Intent(top, type);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        top.startActivity(intent);
        synchronized (ActivityListManager.class) {
            for (Activity activity : getActivityList()) {
                if (activity.getClass() == type) {
                    removeActivity(activity);
                    ACTIVITIES.add(new WeakReference<>(activity));
                    break;
                }
            }
        }
    }

    private static int indexOf(Activity activity) {
        for (int i = 0; i < ACTIVITIES.size(); i++) {
            if (ACTIVITIES.get(i).get() == activity) {
                return i;
            }
        }
        return -1;
    }
}
