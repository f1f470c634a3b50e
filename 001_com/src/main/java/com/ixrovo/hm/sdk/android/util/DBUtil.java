/*
 * Reads and writes data for the uid that ConfigReader currently reports. The user's profile row
 * comes from the xUtils database that DBManager opens, and a serialized MediatorEntity is kept in
 * a private SharedPreferences file keyed by that uid. Exceptions caught in the try blocks are
 * printed and become a null result or a skipped save.
 */
package com.ixrovo.hm.sdk.android.util;

import android.content.Context;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.ixrovo.bricksandroid.basicsupport.Config.ConfigReader;
import com.ixrovo.hm.sdk.android.entity.MediatorEntity;
import com.ixrovo.hm.sdk.android.entity.UserProfile;
import com.pingan.db.DBManager;

public class DBUtil {
    public static UserProfile getDefaultUserProfile(Context context) {
        DbUtils db = DBManager.getOrCreateDb(context);
        UserProfile result = null;
        try {
            // With no profile table yet, the method returns null without running a query.
            if (db.tableIsExist(UserProfile.class)) {
                // The empty WhereBuilder is extended with a user_id match, so the first row for
                // the current uid comes back, or null when there is none.
                Selector selector = Selector.from(UserProfile.class).where(WhereBuilder.b()).and("user_id", "=", ConfigReader.getUid());
                result = (UserProfile) db.findFirst(selector);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        return result;
    }

    private static final String PREFS_INIT_LOG_INFO = "hm_init_log_info";

    /** Keeps the last login info, so that a start without network can show it. */
    public static void saveInitLogInfo(Context context, MediatorEntity entity) {
        try {
            context.getSharedPreferences(PREFS_INIT_LOG_INFO, Context.MODE_PRIVATE).edit()
                    .putString(String.valueOf(ConfigReader.getUid()), entity.serialize().toString()).apply();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /** The login info kept for the current user, or null. */
    public static MediatorEntity getInitLogInfo(Context context) {
        // Uses the same file and uid key as saveInitLogInfo, so it finds only data saved while the
        // same uid was current; a key that was never saved reads as null.
        String json = context.getSharedPreferences(PREFS_INIT_LOG_INFO, Context.MODE_PRIVATE)
                .getString(String.valueOf(ConfigReader.getUid()), null);
        try {
            return MediatorEntity.deserialize(json);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return null;
        }
    }
}
