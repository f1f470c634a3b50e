package com.pingan.plugin.rn.page;

import android.os.Bundle;

import org.json.JSONObject;

/**
 * 从Bundler中查找DoctorId，PersonId...
 */
public class DoctorIdFinder {

    public static String getDoctorIdString(Bundle params) {
        Long doctorId = getDoctorId(params);
        return doctorId != null ? String.valueOf(doctorId) : null;
    }

    public static Long getDoctorId(Bundle params) {
        Object docIdString = getBundleValue(params, "doctorId");
        try {
            return Double.valueOf(String.valueOf(docIdString)).longValue();
        } catch (Exception e) {
            // NO-OP
        }
        return 0L;
    }

    public static Long getPersonId(Bundle params) {
        Object docIdString = getBundleValue(params, "personId");
        try {
            return Double.valueOf(String.valueOf(docIdString)).longValue();
        } catch (Exception e) {
            // NO-OP
        }
        return 0L;
    }

    public static Long getPersonIdFromJson(JSONObject json) {
        try {
            Object docIdString = json.get("personId");
            return Double.valueOf(String.valueOf(docIdString)).longValue();
        } catch (Exception e) {
            // NO-OP
        }
        return 0L;
    }

    private static Object getBundleValue(Bundle params, String key) {
        if (params != null) {
            return params.get(key);
        }
        return null;
    }

}
