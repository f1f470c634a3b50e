package com.ixrovo.modulebasic.home;

import android.app.Activity;

import com.ixrovo.modulebasic.util.ActivityListManager;

import java.util.List;

/**
 * Which main page (home) is open: 1 the health home, 16 the medical home. It reads the open
 * activities that ActivityListManager keeps.
 */
public class MainPageManager {

    public static final int TYPE_NONE = 0;
    public static final int TYPE_HEALTH = 1;
    public static final int TYPE_MEDICAL = 16;

    public static final String BIZ_HEALTH = "health";
    public static final String BIZ_MEDICAL = "medical";

    private static final String HEALTH_ACTIVITY = "com.pingan.papd.ui.activities.main.MainActivityHealth";
    private static final String MEDICAL_ACTIVITY = "com.pingan.papd.ui.activities.main.MainActivityMedical";

    private static final MainPageManager INSTANCE = new MainPageManager();

    public static MainPageManager getInstance() {
        return INSTANCE;
    }

    public static boolean isValidMainType(int type) {
        return type == TYPE_HEALTH || type == TYPE_MEDICAL;
    }

    /** The main type of a biz name of a scheme ("health", "medical"); 0 for any other. */
    public static int getBizIndex(String biz) {
        if (BIZ_HEALTH.equalsIgnoreCase(biz)) {
            return TYPE_HEALTH;
        }
        if (BIZ_MEDICAL.equalsIgnoreCase(biz)) {
            return TYPE_MEDICAL;
        }
        return TYPE_NONE;
    }

    /** The type of the main page highest in the activity stack, 0 when none is open. */
    public int getMainType() {
        List<Activity> activities = ActivityListManager.getActivityList();
        for (int i = activities.size() - 1; i >= 0; i--) {
            String name = activities.get(i).getClass().getName();
            if (MEDICAL_ACTIVITY.equals(name)) {
                return TYPE_MEDICAL;
            }
            if (HEALTH_ACTIVITY.equals(name)) {
                return TYPE_HEALTH;
            }
        }
        return TYPE_NONE;
    }

    public int getHomeType() {
        return getMainType();
    }

    public int getPageType() {
        return getMainType();
    }

    /** The consult "planes" of the open home: its main type. */
    public int getPlanes() {
        return getMainType();
    }

    public String getCurrentBiz() {
        int type = getMainType();
        if (type == TYPE_HEALTH) {
            return BIZ_HEALTH;
        }
        if (type == TYPE_MEDICAL) {
            return BIZ_MEDICAL;
        }
        return "";
    }

    public boolean isMainPageOpen() {
        return isValidMainType(getMainType());
    }

}
