/*
 * Supplies the current user's profile and values derived from it. The profile is parsed from the
 * JSON string returned by the client's user info provider. The parsed object is cached in a static
 * weak reference and reused until the garbage collector clears it, after which the next call
 * parses again. Instances hold no state of their own, so get() simply returns a new one.
 */
package com.ixrovo.consult.im.internal.user;

import android.text.TextUtils;

import com.ixrovo.consult.im.ConsultImClient;
import com.ixrovo.consult.im.R;
import com.ixrovo.consult.im.internal.JsonUtil;
import com.ixrovo.consult.im.internal.utils.ResourceManager;

import java.lang.ref.WeakReference;

public class UserProfileInfoProvider {

    /**
     * Static, so every provider instance shares one cache; it starts out empty.
     */
    private static WeakReference<UserProfileInfo> mUserProfile = new WeakReference<UserProfileInfo>(null);

    public static UserProfileInfoProvider get() {
        return new UserProfileInfoProvider();
    }

    /**
     * A cache hit returns the shared object itself, so a caller's changes to it are seen by other
     * callers. A null parse result leaves the cache empty, so the next call parses again.
     */
    public UserProfileInfo getUserProfileInfo() {
        if(mUserProfile.get() != null) {
            return mUserProfile.get();
        }

        String strJsonProfile = ConsultImClient.get().getUserInfoProvider().userProfile();
        UserProfileInfo userProfileInfo = JsonUtil.jsonToBean(strJsonProfile, UserProfileInfo.class);
        mUserProfile = new WeakReference<UserProfileInfo>(userProfileInfo);
        return userProfileInfo;
    }

    public String getUserIconUrl() {
        UserProfileInfo userProfileInfo = getUserProfileInfo();
        if (userProfileInfo != null) {
            return userProfileInfo.avatar;
        }
        return null;
    }

    public String getUserNickName() {
        UserProfileInfo userProfileInfo = getUserProfileInfo();
        if (userProfileInfo != null && !TextUtils.isEmpty(userProfileInfo.name)) {
            return userProfileInfo.name;
        }
        return null;
    }

    /**
     * The id is formatted through a string resource. It returns "" when there is no profile or the
     * id is 0 or below.
     */
    public String getUserId() {
        long uid = getUserIdLong();
        return uid > 0 ? ResourceManager.getString(R.string.ci_sdk_user, String.valueOf(uid)) : "";
    }

    /**
     * Returns 0 when no profile could be obtained.
     */
    public long getUserIdLong() {
        UserProfileInfo userProfileInfo = getUserProfileInfo();
        if (userProfileInfo != null) {
            return userProfileInfo.userId;
        }
        return 0;
    }
}
