/*
 * Reads the current user's id, token and profile fields. The id and token come from
 * MobileApiConfig on every call. The avatar key and name come from a UserProfile that is loaded
 * from the local database by that id and cached in the instance once found. Each getter returns an
 * empty string while no profile row exists.
 */
package com.pingan.papd.medrn.impl.user;

import android.content.Context;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.framework.Components.BSBaseApplication;
import com.ixrovo.hm.sdk.android.entity.UserProfile;
import com.pingan.db.DBManager;

public  class UserInfoWrapper {

    /**
     * Stays null until a query succeeds, so every getter call retries the database while no
     * profile is found.
     */
    private UserProfile profile;
    public long getUserId2() {
        return MobileApiConfig.GetInstant().getUserId();
    }

    public String getUserToken2() {
        return MobileApiConfig.GetInstant().getUserToken();
    }





    public String getHeadIconKey() {
        if (profile == null) {
            profile = loadProfile();
        }
        if (profile == null) {
            return "";
        }
        return profile.imgUrl;
    }

    public String getUserName() {
        if (profile == null) {
            profile = loadProfile();
        }
        if (profile == null) {
            return "";
        }
        // Prefers the nickname and falls back to title when nick is null or empty; title may
        // itself be null.
        String name = profile.nick;
        if (!TextUtils.isEmpty(name)) {
            return name;
        }
        return profile.title;
    }

    public UserProfile loadProfile() {
        Context context = BSBaseApplication.getAppContext();
        try {
            // Takes the first UserProfile row whose user_id equals getUserId2(). A DbException is
            // printed and the method returns null.
            return DBManager.getOrCreateDb(context)
                    .findFirst(
                            Selector.from(UserProfile.class).where(WhereBuilder.b()).and("user_id", "=",
                                    getUserId2()));
        } catch (DbException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return null;
    }
}
