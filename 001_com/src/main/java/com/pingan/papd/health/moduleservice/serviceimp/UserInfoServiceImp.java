/*
 * Implements the bridge user-info service from two independent sources. Profile lookups read the
 * default profile through DBUtil, while the user id and token come from the MobileApiConfig
 * singleton. The two sources can therefore disagree.
 */
package com.pingan.papd.health.moduleservice.serviceimp;

import android.content.Context;
import android.util.Log;

import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.healthmodulebridge.model.UserInfoInterface;
import com.ixrovo.healthmodulebridge.service.UserInfoService;
import com.ixrovo.hm.sdk.android.entity.UserProfile;
import com.ixrovo.hm.sdk.android.util.DBUtil;

public class UserInfoServiceImp implements UserInfoService {

    @Override
    public UserInfoInterface getUserInfo(Context context) {
        // Both profile accessors go through getDefaultProfile, so they read the same DBUtil
        // record.
        UserProfile profile = getDefaultProfile(context);
        // A missing default profile yields null rather than a wrapper around null.
        if (profile == null) {
            return null;
        }
        return new UserInfoInterfaceImp(profile);
    }

    @Override
    public Object getDefaultUserProfile(Context context) {
        // Returns the raw UserProfile typed as Object, possibly null.
        return getDefaultProfile(context);
    }

    public UserProfile getDefaultProfile(Context context) {
        return DBUtil.getDefaultUserProfile(context);
    }

    @Override
    public long getUserId() {
        Log.w("zzh", "run UserInfoServiceImp.getUserId");
        return MobileApiConfig.GetInstant().getUserId();
    }

    @Override
    public String getUserToken() {

        return MobileApiConfig.GetInstant().getUserToken();
    }

    @Override
    public UserType getCurrentUserType(Context context) {
        // Always reports DEFAULT; the context is not consulted.
        return UserType.DEFAULT;
    }
}
