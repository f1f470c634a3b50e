/*
 * Keeps one process-wide in-memory cache of user basic info keyed by user id. It writes a user to
 * the local database only when the user is new to the cache, or when a non-empty nickname or icon
 * URL differs from the cached copy. saveOrUpdate asks isUserChange, which also fills the cache for
 * unseen users.
 */
package com.ixrovo.consult.im.ext.cache;

import android.text.TextUtils;

import com.ixrovo.consult.im.internal.common.Singleton;
import com.ixrovo.consult.im.internal.room.RoomDatabase;
import com.ixrovo.consult.im.internal.room.entity.UserBasicInfo;

import java.util.WeakHashMap;

public class UserManager {
    private static Singleton<UserManager> singleton = new Singleton<UserManager>() {
        @Override
        protected UserManager create() {
            return new UserManager();
        }
    };

    /**
     * Keys are weak, so an entry may drop once its boxed Long key is no longer strongly held, and
     * a later check can then see that user as new again.
     */
    private WeakHashMap<Long, UserBasicInfo> mUserBasicInfoCacheMap = new WeakHashMap<>();


    public static UserManager get() {

        return singleton.get();
    }

    private UserBasicInfo findUserBasicInfo(long userId) {
        return mUserBasicInfoCacheMap.get(userId);
    }

    public boolean isUserChange(UserBasicInfo userBasicInfo) {
        if (userBasicInfo != null) {
            UserBasicInfo cacheUser = findUserBasicInfo(userBasicInfo.uId);
            if (cacheUser == null) {
                mUserBasicInfoCacheMap.put(userBasicInfo.uId, userBasicInfo);
                return true;
            } else {
                if (!TextUtils.isEmpty(userBasicInfo.nickName)
                        && !userBasicInfo.nickName.equals(cacheUser.nickName)) {
                    return true;
                }
                if (!TextUtils.isEmpty(userBasicInfo.userIconUrl)
                        && !userBasicInfo.userIconUrl.equals(cacheUser.userIconUrl)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void saveOrUpdate(UserBasicInfo userBasicInfo) {
        if (isUserChange(userBasicInfo)) {
            RoomDatabase.getImUserDaoFact().updateOrInsertLocalImUser(userBasicInfo);
        }
    }
}
