package com.ixrovo.usercenter.util;

public class ValidateUtil {

    public static boolean isMobileNumber(String phone) {
        return PhoneValidator.isMobile(phone);
    }
}
