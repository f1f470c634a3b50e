/*
 * Joins a doctor id and a person id into one key, so "12" and "34" give "12_34", and checks
 * whether a string of stored keys contains that key. The check is a plain substring search over
 * the whole string, and a null or empty string gives false.
 */
package com.pingan.papd.medical.mainpage.utils;

import android.text.TextUtils;

public class PersonDoctorUtils {
    public static String joinKey(String doctorId, String personId) {
        return doctorId + "_" + personId;
    }

    public static boolean containsKey(String list, String doctorId, String personId) {
        if (!TextUtils.isEmpty(list)) {
            return list.contains(joinKey(doctorId, personId));
        }
        return false;
    }

    public static boolean containsKey(String list, long doctorId, long personId) {
        return containsKey(list, String.valueOf(doctorId), String.valueOf(personId));
    }
}
