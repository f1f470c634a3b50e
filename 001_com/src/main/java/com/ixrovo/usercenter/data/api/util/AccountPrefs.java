package com.ixrovo.usercenter.data.api.util;

import android.content.Context;

import com.ixrovo.usercenter.sdk.android.util.UserInfoUtil;

/**
 * The phone number that signed in last, which the login screen offers again.
 */
public class AccountPrefs {

    public static void savePhoneNumber(Context context, String phoneNumber) {
        UserInfoUtil.saveLastPhone(context, phoneNumber);
    }
}
