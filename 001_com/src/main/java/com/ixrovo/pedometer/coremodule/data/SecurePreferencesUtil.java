/*
 * Persists step-counter values as strings in a SecurePreferences store and reads them back as
 * numbers. Every call builds a fresh SecurePreferences with the same name and key, so writers and
 * readers meet only through that store. Doubles and ints share the "steps_count" entry and are
 * parsed back through Double.valueOf. Missing or unparsable entries fall back to 0.0 for step
 * counts and 1.0 for the algorithm parameter.
 */
package com.ixrovo.pedometer.coremodule.data;

import android.content.Context;

public class SecurePreferencesUtil {

    public static SecurePreferences getSecurePreferences(Context context) {
        return new SecurePreferences(context, "private-preferences","SECURE_PREFERENCES_KEY_PLACEHOLDER",true);
    }



    private static void putValue(Context context, String key, String value) {
        if (null == context) {
            return;
        }
        getSecurePreferences(context).put(key, value);
    }

    private static String getValue(Context context, String key) {
        final SecurePreferences sp = getSecurePreferences(context);
        // A missing key yields null, which makes Double.valueOf in getDoubleValue throw; the
        // loaders catch that and return their defaults.
        if (sp.contains(key)) {
            return sp.get(key);
        } else {
            return null;
        }
    }

    public static void saveStepsCountInt(Context context, int value) {
        if (null == context) {
            return;
        }
        // Stored as decimal text, so 4200 becomes "4200", and loadStepsCount reads it back as
        // 4200.0.
        putValue(context, "steps_count", "" + value);
    }

    public static void saveStepSensorValue(Context context, int value) {
        if (null == context) {
            return;
        }
        putValue(context, "step_count_sensor_value", "" + value);
    }


    public static double loadStepsCount(Context context) {
        if (null == context) {
            return 0.0;
        }

        try {
            return getDoubleValue(context,"steps_count");
        } catch (Exception e) {
            return 0.0;
        }
    }

    private static double getDoubleValue(Context context,String name) {
        return Double.valueOf(getValue(context, name));
    }

    public static void saveStepAlgorithmParam(Context context, double param) {
        if (null == context) {
            return;
        }
        // Zero or negative values are replaced, so -0.5 is stored as "1.0".
        if (param <= 0.0f) {
            param = 1.0f;
        }
        putValue(context, "step_algorithm_param", "" + param);
    }

    public static double loadStepAlgorithmParam(Context context) {
        if (null == context) {
            return 1.0f;
        }

        try {
            return getDoubleValue(context,"step_algorithm_param");
        } catch (Exception e) {
            return 1.0f;
        }
    }


    public static void saveStepsCountDouble(Context context, double step_count) {
        if (null == context) {
            return;
        }

        putValue(context, "steps_count", "" + step_count);
    }


    public static int getStepsCount(Context context) {
        if (null == context) {
            return 0;
        }


        // The cast truncates toward zero, so a stored "4200.7" yields 4200.
        return (int)loadStepsCount(context);

    }

}
