/*
 * Copies the shared profile fields between UserInfo and UserProfile in both directions. The two
 * methods differ only in how they treat the user id and the avatar URL.
 */
package com.ixrovo.hm.sdk.android.util;

import com.ixrovo.hm.sdk.android.entity.UserInfo;
import com.ixrovo.hm.sdk.android.entity.UserProfile;

public class ClassConverterUtil {
    /**
     * 将UserInfo转换为UserProfile
     */
    public static UserProfile userInfoToUserProfile(long currentUserId, UserInfo userInfo) {
        UserProfile userProfile = new UserProfile();
        // The id comes from the caller, not from userInfo. A null userInfo throws
        // NullPointerException on the next line.
        userProfile.userId = currentUserId;
        userProfile.age = userInfo.age;
        userProfile.city = userInfo.city;
        userProfile.gender = userInfo.gender;
        userProfile.imgUrl = userInfo.imgUrl;// do update avatar.
        userProfile.name = userInfo.name;
        userProfile.nick = userInfo.nick;
        userProfile.signature = userInfo.signature;
        userProfile.title = userInfo.title;

        return userProfile;
    }

    /**
     * 将UserProfile转换为UserInfo，仅当isMyUserInfo为true时复制imgUrl
     */
    public static UserInfo userProifileToUserInfo(boolean isMyUserInfo, UserProfile userProfile) {
        // No user id is carried back into the result, since the code sets only the fields below.
        UserInfo userInfo = new UserInfo();
        userInfo.age = userProfile.age;
        userInfo.city = userProfile.city;
        userInfo.gender = userProfile.gender;
        // When isMyUserInfo is false, imgUrl keeps whatever value a new UserInfo starts with.
        if (isMyUserInfo)
            userInfo.imgUrl = userProfile.imgUrl;
        userInfo.name = userProfile.name;
        userInfo.nick = userProfile.nick;
        userInfo.signature = userProfile.signature;
        userInfo.title = userProfile.title;
        return userInfo;
    }
}
