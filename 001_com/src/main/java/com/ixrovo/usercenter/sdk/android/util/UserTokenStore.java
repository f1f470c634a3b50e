package com.ixrovo.usercenter.sdk.android.util;

import android.content.Context;
import android.text.TextUtils;

/**
 * The tokens of the signed-in user that the H5 pages get as cookies.
 */
public class UserTokenStore {

    public static String getUserToken(Context context) {
        return UserInfoUtil.getUserInfo(context);
    }

    public static String getWebToken(Context context) {
        return UserInfoUtil.getWebToken(context);
    }

    public static boolean hasWebUserToken(Context context) {
        return !TextUtils.isEmpty(getWebToken(context));
    }
}
