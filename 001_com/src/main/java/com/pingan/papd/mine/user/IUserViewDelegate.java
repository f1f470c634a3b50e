/*
 * Contract for a helper that renders a user profile and VIP badge into views, then is released.
 */
package com.pingan.papd.mine.user;

import com.ixrovo.hm.sdk.android.entity.UserProfile;

public interface IUserViewDelegate<T> {

    void bindUserInfo();

    void setUserProfile(UserProfile userProfile);

    void setSource(String source);

    void release();

    void setVipLevel(String value, String level);
}
