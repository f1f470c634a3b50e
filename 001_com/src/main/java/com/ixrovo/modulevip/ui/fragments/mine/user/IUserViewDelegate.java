/*
 * Contract for a user header helper: set the profile and level, bind the user info, then detach.
 */
package com.ixrovo.modulevip.ui.fragments.mine.user;

import com.ixrovo.hm.sdk.android.entity.UserProfile;

public interface IUserViewDelegate<T> {

    public void bindUserInfo();

    public void detach();

    public void setUserProfile(UserProfile userProfile);

    void setUserLevel(String type, String level);
}
