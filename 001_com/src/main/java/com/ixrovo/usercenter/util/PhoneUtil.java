package com.ixrovo.usercenter.util;

public class PhoneUtil {

    public static boolean isPhoneNumber(String phone) {
        return PhoneValidator.isMobile(phone);
    }
}
