package com.pingan.papd.utils;

import android.content.Context;

import com.ixrovo.hm.sdk.android.entity.UserProfile;
import com.lidroid.xutils.DbUtils;
import com.pingan.db.DBManager;
import com.pingan.papd.PriDocApplication;
import com.pingan.papd.ui.activities.discover.HealthSquareManager;

/**
 * The app's local database (DBManager) as the consult and doctor screens use it.
 */
public class DbHelper {

    public static DbUtils getDbUtils(Context context) {
        return DBManager.getOrCreateDb(context);
    }

    public static DbUtils getDb(Context context) {
        return DBManager.getOrCreateDb(context);
    }

    public static UserProfile getUserProfile(Context context) {
        return DBManager.findUserProfile(context);
    }

    /** the id of the user's adviser doctor; see isDoctorBound */
    public static long getDoctorId(Context context) {
        return DBManager.getAdviserId(context);
    }

    /** True when the health square holds post details saved for offline reading. */
    public static boolean hasCachedData() {
        return HealthSquareManager.getInstance(PriDocApplication.getAppContext()).hasCachedPosts();
    }

    public static boolean isDoctorBound(Context context) {
        return DBManager.hasAdviser(context);
    }
}
