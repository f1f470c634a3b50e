/*
 * Supplies the IM library with the current user's id and token from MobileApiConfig, and with the
 * user profile as JSON.
 */
package com.pingan.plugin.consultim;

import com.google.gson.Gson;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.consult.im.UserInfoProvider;
import com.ixrovo.hm.sdk.android.entity.UserProfile;
import com.pingan.papd.medrn.impl.user.UserInfoWrapper;

public class UserInfoProviderImpl implements UserInfoProvider {

    @Override
    public long userId() {
        return MobileApiConfig.GetInstant().getUserId();
    }

    @Override
    public String userToken() {
        return MobileApiConfig.GetInstant().getUserToken();
    }

    @Override
    public String userProfile() {
        // Serializes the loaded profile with Gson; when no profile is loaded, an empty string is
        // returned rather than null.
        UserProfile userProfile = new UserInfoWrapper().loadProfile();
        if (userProfile != null) {
            Gson gson = new Gson();
            return gson.toJson(userProfile);
        }
        return "";
    }
}
