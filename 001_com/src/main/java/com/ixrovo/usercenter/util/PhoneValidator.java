package com.ixrovo.usercenter.util;

import android.text.TextUtils;

import com.ixrovo.support.util.PhoneNumberUtil;

/**
 * Checks of a phone number typed by the user: an 11-digit number, a mainland mobile number.
 */
public class PhoneValidator {

    public static boolean isValid(String phone) {
        return !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(phone.trim());
    }

    public static boolean isPhoneFormat(String phone) {
        return phone != null && phone.matches("\\d{11}");
    }

    public static boolean isMobile(String phone) {
        return !TextUtils.isEmpty(phone) && PhoneNumberUtil.isMainlandMobile(phone);
    }

    public static boolean isMobileNumber(String phone) {
        return isMobile(phone);
    }

    public static boolean isPhoneNumber(String phone) {
        return isMobile(phone);
    }

    public static boolean isPhoneAvailable(String phone) {
        return isMobile(phone);
    }
}
