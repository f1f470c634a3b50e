package com.ixrovo.usercenter.util;

import android.text.TextUtils;

public class StringUtils {

    public static boolean isNotEmpty(String text) {
        return !TextUtils.isEmpty(text);
    }

    public static boolean isPhoneNumber(String text) {
        return PhoneValidator.isMobile(text);
    }
}
