/*
 * Validates, formats and masks mainland China mobile numbers and Hong Kong numbers, each with or
 * without its "+86" or "+852" prefix, using whole-string regular expressions. formatPhoneNumber
 * and maskPhoneNumber strip the prefix with stripCountryCode, cut the bare digits at fixed offsets
 * that the preceding match guarantees, and put the prefix back only when asked and when the input
 * had it. Input that matches no pattern comes back unchanged.
 */
package com.ixrovo.support.util;

import android.support.annotation.NonNull;
import android.text.TextUtils;

/**
 * 大陆手机号码由11位数字组成。
 * 香港地区的国际冠码为+852，后面紧接8位数字的本地地区码。
 */
public class PhoneNumberUtil {
    /**
     * 判断是否为中国大陆的手机号码。
     */
    public static boolean isMainlandMobile(@NonNull String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            return false;
        }

        if (phoneNumber.startsWith("+86")) {
            // matches must cover the whole string: "+86", then 1, then ten more digits, as in
            // "+8613812345678"; one digit more or less fails.
            return phoneNumber.matches("\\+861\\d{10}");
        } else {
            return phoneNumber.matches("1\\d{10}");
        }
    }

    /**
     * 判断是否为香港的手机号码。
     */
    public static boolean isHongKongPhone(@NonNull String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            return false;
        }

        if (phoneNumber.startsWith("+852")) {
            return phoneNumber.matches("\\+852\\d{8}");
        } else {
            // Without a prefix, any eight digits pass.
            return phoneNumber.matches("\\d{8}");
        }
    }

    /**
     * 格式化手机号码；并返回格式化后的手机号码。
     */
    @NonNull
    public static String formatPhoneNumber(@NonNull String phoneNumber, boolean mask, boolean withCC) {
        String formatted = "";
        if (TextUtils.isEmpty(phoneNumber)) {
            return formatted;
        }

        // For example, "+8613812345678" strips to "13812345678" and becomes "138 1234 5678", or
        // "138 **** 5678" when masked, and "+86 " goes in front only when withCC is set.
        if (isMainlandMobile(phoneNumber)) {
            String temp = stripCountryCode(phoneNumber);
            if (mask) {
                formatted = String.format("%s **** %s", temp.substring(0, 3), temp.substring(7, 11));
            } else {
                formatted = String.format("%s %s %s", temp.substring(0, 3), temp.substring(3, 7), temp.substring(7, 11));
            }

            if (withCC && phoneNumber.startsWith("+86")) {
                formatted = "+86 " + formatted;
            }
        } else if (isHongKongPhone(phoneNumber)) {
            // For example, "91234567" gives "9123 4567", or "91****67" when masked, which is the
            // same shape that maskPhoneNumber accepts for Hong Kong.
            String temp = stripCountryCode(phoneNumber);
            if (mask) {
                formatted = String.format("%s****%s", temp.substring(0, 2), temp.substring(6, 8));
            } else {
                formatted = String.format("%s %s", temp.substring(0, 4), temp.substring(4, 8));
            }

            if (withCC && phoneNumber.startsWith("+852")) {
                formatted = "+852 " + formatted;
            }
        } else {
            // 原号码返回。
            formatted = phoneNumber;
        }

        return formatted;
    }

    /**
     * 格式化已打码的手机号码(中间为****)，并返回最终结果。
     */
    @NonNull
    public static String maskPhoneNumber(@NonNull String phoneNumber, boolean withCC) {
        // Only input with a prefix is reshaped. For example, "+86138****5678" becomes "138 ****
        // 5678" and "+85291****78" becomes "91****78", each with the code in front when withCC is
        // set; anything else is returned as given.
        String masked = "";
        if (TextUtils.isEmpty(phoneNumber)) {
            return masked;
        }

        if (phoneNumber.startsWith("+86")) {
            String temp = stripCountryCode(phoneNumber);
            if (!temp.matches("\\d{3}\\*{4}\\d{4}")) {
                // 原号码返回。
                return phoneNumber;
            }
            masked = String.format("%s **** %s", temp.substring(0, 3), temp.substring(7, 11));

            if (withCC && phoneNumber.startsWith("+86")) {
                masked = "+86 " + masked;
            }
        } else if (phoneNumber.startsWith("+852")) {
            masked = stripCountryCode(phoneNumber);
            if (!masked.matches("\\d{2}\\*{4}\\d{2}")) {
                // 原号码返回。
                return phoneNumber;
            }
            if (withCC && phoneNumber.startsWith("+852")) {
                masked = "+852 " + masked;
            }
        } else {
            // 原号码返回。
            masked = phoneNumber;
        }

        return masked;
    }

    /**
     * 去除手机号码的国家码，并返回最终结果。
     */
    @NonNull
    public static String stripCountryCode(@NonNull String phoneNumber) {
        String result = "";
        if (TextUtils.isEmpty(phoneNumber)) {
            return result;
        }

        if (phoneNumber.startsWith("+86")) {
            result = phoneNumber.replace("+86", "");
        } else if (phoneNumber.startsWith("+852")) {
            result = phoneNumber.replace("+852", "");
        } else {
            result = phoneNumber;
        }

        return result;
    }

    /**
     * 获取手机号码的国家码(如"+86")，并返回结果；若号码无国家码，则返回""。
     */
    @NonNull
    public static String getCountryCode(@NonNull String phoneNumber) {
        String cc = "";
        if (TextUtils.isEmpty(phoneNumber)) {
            return cc;
        }

        // The code is reported only when the whole number is valid for its region, so "+86123"
        // yields an empty string.
        if (phoneNumber.startsWith("+86")) {
            if (isMainlandMobile(phoneNumber)) {
                cc = "+86";
            }
        } else if (phoneNumber.startsWith("+852")) {
            if (isHongKongPhone(phoneNumber)) {
                cc = "+852";
            }
        }

        return cc;
    }
}
