/*
 * Keeps step counters and an algorithm parameter as text in a separate DPreference store and
 * parses them back on read. Writers turn numbers into strings by concatenation and readers convert
 * with Integer.valueOf or Double.valueOf, so each key must be read with a getter whose parser
 * accepts how it was written. Public methods return a fixed fallback when the context is null.
 */
package com.ixrovo.pedometer.coremodule.newdata;

import android.content.Context;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ixrovo.pedometer.coremodule.newdata.dpreference.DPreference;

public class NewSecurePrefUtil {
    /**
     * Store kept apart from NewPrefUtil's default store; renaming it leaves the saved counters
     * behind under the old name.
     */
    private static final String securefile = "~~new_secure_set~~";

    private static void putSecureValue(Context context, String key, String value) {
        if (key == null) {
            return;
        }

        try {
            DPreference sharedPreferences = new DPreference(context,securefile);
            if (value != null) {
                sharedPreferences.putString(key, value);
            } else {
                sharedPreferences.remove(key);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * A missing key gives 0; otherwise the text must be a whole number such as "1200" for
     * Integer.valueOf to accept it.
     */
    private static int getSecureInt(Context context, String key) {
        String value = getSecureString(context, key);
        if (value == null) {
            return 0;
        }
        return Integer.valueOf(value);
    }

    private static String getSecureString(Context context, String key) {
        DPreference sharedPreferences = new DPreference(context,securefile);
        if (sharedPreferences == null) {
            return "";
        }
        return sharedPreferences.getString(key, null);
    }

    /**
     * A missing key passes null to Double.valueOf, which throws; the public getters catch that and
     * return their own fallback.
     */
    private static double getSecureDouble(Context context, String key) {
        return Double.valueOf(getSecureString(context, key));
    }

    private static void removeSecureValue(Context context, String key) {
        if (context == null) {
            return;
        }
        try {
            DPreference sharedPreferences = new DPreference(context,securefile);
            if (key != null) {
                sharedPreferences.remove(key);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    public static void setStepsCount(Context context, int stepsCount) {
        if (context == null) {
            return;
        }
        putSecureValue(context, "steps_count", stepsCount + "");
    }

    /**
     * Both overloads write the same key, an int as text like "1200" and a double like "1200.5",
     * and getStepsCount parses either form.
     */
    public static void setStepsCount(Context context, double stepsCount) {
        if (context == null) {
            return;
        }
        putSecureValue(context, "steps_count", stepsCount + "");
    }

    public static double getStepsCount(Context context) {
        if (context == null) {
            return 0;
        }
        try{
            return getSecureDouble(context, "steps_count");
        }catch (Exception e){
            return 0;
        }
    }

    /**
     * The cast truncates toward zero, so a stored 1200.9 reads as 1200.
     */
    public static int getStepsCountInt(Context context) {
        if (context == null) {
            return 0;
        }
        return (int) getStepsCount(context);
    }

    public static void setCorrectStep(Context context, int correctStep) {
        if (context == null) {
            return;
        }
        putSecureValue(context, "correct_step", correctStep + "");
    }

    public static void clearStepsCount(Context context) {
        removeSecureValue(context, "steps_count");
    }

    public static void setStepAlgorithmParam(Context context, double algo_param) {
        if (context == null) {
            return;
        }

        // Zero or negative values are stored as 1.0, the same value getStepAlgorithmParam returns
        // when nothing is stored or parsing fails.
        algo_param = (algo_param<=0)?1.0:algo_param;

        putSecureValue(context, "step_algorithm_param", algo_param + "");
    }

    public static double getStepAlgorithmParam(Context context) {
        if (context == null) {
            return 1.0;
        }
        try{
            return getSecureDouble(context, "step_algorithm_param");
        }catch (Exception e){
            return 1.0;
        }
    }

    public static void clearStepAlgorithmParam(Context context) {
        removeSecureValue(context, "step_algorithm_param");
    }

    public static void setStepCountSensorValue(Context context, int sensorValue) {
        if (context == null) {
            return;
        }

        putSecureValue(context, "step_count_sensor_value", sensorValue + "");
    }

    public static int getStepCountSensorValue(Context context) {
        if (context == null) {
            return -1;
        }
        // A missing key reads as 0 from getSecureInt, and any negative stored value is reported as
        // -1.
        int originValue = getSecureInt(context, "step_count_sensor_value");

        if (originValue < 0) {
            return -1;
        } else {
            return originValue;
        }
    }

    public static void clearStepCountSensorValue(Context context) {
        removeSecureValue(context, "step_count_sensor_value");
    }

}
