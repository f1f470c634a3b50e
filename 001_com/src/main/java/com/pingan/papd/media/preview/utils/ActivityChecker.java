package com.pingan.papd.media.preview.utils;

import android.app.Activity;
import android.os.Build;

/**
 * Whether a page's activity can still be used for its views: not when it is gone, finishing or
 * destroyed (a download or player callback may come back after the page was closed).
 */
public class ActivityChecker {

    public static boolean isActivityInvalid(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return true;
        }
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed();
    }
}
