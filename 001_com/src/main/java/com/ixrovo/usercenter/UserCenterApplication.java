/*
 * Keeps a process-wide list of open activities, newest at index 0, so the sign-in flow can close
 * every tracked screen at once, and exposes the application object through static accessors.
 * onCreate sets the static context, activities add and remove themselves, and finishAllActivities
 * and onLoginSuccess finish each entry from the oldest end, then clear the list.
 */
package com.ixrovo.usercenter;

import android.app.Activity;
import android.content.Context;

import com.framework.bricks.components.BaseApplication;
import com.ixrovo.usercenter.util.SdkInitializer;

import java.util.ArrayList;

public class UserCenterApplication extends BaseApplication {
    protected static Context appContext;
    /**
     * Static and newest-first: addActivity inserts at index 0.
     */
    protected static ArrayList<Activity> activityStack = new ArrayList<Activity>();

    @Override
    public void onCreate() {
        appContext = this;
        super.onCreate();
    }

    /**
     * Re-adding a tracked activity moves it to the front instead of adding a duplicate.
     */
    public void addActivity(Activity activity) {
        if (activity != null) {
            if (!activityStack.contains(activity)) {
                activityStack.add(0, activity);
            } else {
                moveActivityToTop(activity);
            }
        }
    }

    public void removeActivity(Activity activity) {
        if (activity != null && activityStack.contains(activity)) {
            activityStack.remove(activity);
        }
    }

    /**
     * Compares exact classes, so a subclass instance does not count.
     */
    public boolean isActivityOpen(Class<?> activityClass) {
        boolean isOpen = false;
        for (Activity activity : activityStack) {
            if (activity.getClass().equals(activityClass)) {
                isOpen = true;
                break;
            }
        }
        return isOpen;
    }

    /**
     * finish栈中所有Activity，并清空栈
     */
    public void finishAllActivities() {
        // finish() does not remove entries during the loop, so the list is cleared explicitly
        // afterwards.
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            Activity current = activityStack.get(i);
            if (current != null) {
                current.finish();
            }
        }
        activityStack.clear();
    }

    /**
     * A user signed in (or registered): the screens of the sign-in close.
     */
    public static void onLoginSuccess() {
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            activityStack.get(i).finish();
        }
        activityStack.clear();
    }

    /**
     * Same effect as onLoginSuccess.
     */
    public static void onLoginStateChanged() {
        onLoginSuccess();
    }

    /**
     * 将指定Activity拿到栈顶
     */
    private void moveActivityToTop(Activity current) {
        if (current != null && activityStack.contains(current)) {
            activityStack.remove(current);
            activityStack.add(0, current);
        }
    }

    public void initSdk() {
        SdkInitializer.init(this);
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * The cast depends on onCreate having set appContext; before that it returns null.
     */
    public static UserCenterApplication getInstance() {
        return (UserCenterApplication) appContext;
    }

    /**
     * Returns an empty string for every key.
     */
    public String getFlavorValue(String key) {
        return "";
    }

}
