/*
 * Checks whether a scheme string contains a doctorId_personId key, e.g. ids 12 and 34 give
 * "12_34"; a null or empty scheme always yields false.
 */
package com.pingan.papd.mpd.utils;

import android.text.TextUtils;

/**
 * Desc 判断 scheme 中是否包含 doctorId_personId 组合
 */

public class PersonDoctorUtils {

    public static String joinPairKey(String doctorId, String personId) {
        return doctorId + "_" + personId;
    }

    public static boolean containsPairKey(String scheme, String doctorId, String personId) {
        if (!TextUtils.isEmpty(scheme)) {
            // This is a plain substring match, so "2_3" is also found inside "12_34".
            return scheme.contains(joinPairKey(doctorId, personId));
        }
        return false;
    }

    public static boolean containsPairKeyIds(String scheme, long doctorId, long personId) {
        return containsPairKey(scheme, String.valueOf(doctorId), String.valueOf(personId));
    }

}
