package com.ixrovo.usercenter.common;

/**
 * Check of a phone number typed on the login screen.
 */
public class PhoneValidator {

    public static boolean isValidPhoneNumber(String phoneNumber) {
        return com.ixrovo.usercenter.util.PhoneValidator.isMobile(phoneNumber);
    }
}
