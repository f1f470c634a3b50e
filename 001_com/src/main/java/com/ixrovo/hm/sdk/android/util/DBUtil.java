package com.ixrovo.hm.sdk.android.util;

import android.content.Context;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.ixrovo.bricksandroid.basicsupport.Config.ConfigReader;
import com.ixrovo.hm.sdk.android.entity.UserProfile;
import com.pingan.db.DBManager;

public class DBUtil {
    /**
     * Returns null when the table is missing, no row matches the current uid, or the query throws.
     */
    public static UserProfile getDefaultUserProfile(Context context) {
        DbUtils db = DBManager.getOrCreateDb(context);
        UserProfile result = null;
        try {
            // Checking the table first lets a fresh database return null instead of querying a
            // table that doesn't exist.
            if (db.tableIsExist(UserProfile.class)) {
                Selector selector = Selector.from(UserProfile.class).where(WhereBuilder.b()).and("user_id", "=", ConfigReader.getUid());
                result = (UserProfile) db.findFirst(selector);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        return result;
    }
}
