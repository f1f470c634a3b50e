package com.ixrovo.usercenter.data.api.util;

import android.content.Context;

import com.ixrovo.usercenter.sdk.android.util.UserInfoUtil;

/**
 * The signed-in user as the safe-question screen reads it, and the phone number that signed in
 * last.
 */
public class PreferenceUtil {

    public static void savePhoneNumber(Context context, String phoneNumber) {
        UserInfoUtil.saveLastPhone(context, phoneNumber);
    }

    public static long getUserId(Context context) {
        return UserInfoUtil.getUid(context);
    }

    public static boolean isLoggedIn(Context context) {
        return UserInfoUtil.getUserInfo(context) != null;
    }
}
