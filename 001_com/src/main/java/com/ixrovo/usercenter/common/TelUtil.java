package com.ixrovo.usercenter.common;

import com.ixrovo.usercenter.util.PhoneValidator;

/**
 * Checks of the phone numbers that the step screens take.
 */
public class TelUtil {

    public static boolean checkMobile(String phoneNumber) {
        return PhoneValidator.isMobile(phoneNumber);
    }
}
