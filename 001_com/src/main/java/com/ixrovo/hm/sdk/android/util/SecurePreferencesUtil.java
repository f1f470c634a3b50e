/*
 * Stores step-counter and prescription-card values as strings in one SecurePreferences file.
 * Public setters turn values into strings and pass them to put. Getters read them back through get
 * and parse them, returning fixed defaults when the context is null, the key is absent or parsing
 * fails. The clear methods remove a single key, and only when it is present.
 */
package com.ixrovo.hm.sdk.android.util;

import android.content.Context;
import android.text.TextUtils;

public class SecurePreferencesUtil {
    private static final String PRIVATE_PREFERENCES = "private-preferences";
    private static final String PRIVATE_SECRET_KEY = "YOUR_PREFERENCE_SECRET_KEY";

    //是否已经加载过步数信息
    public static final String IS_FIRST_GET_PEDOMETER_DATA = "is_first_get_pedometer_data";
    //计步传感器更改的标识(计步版本,浮点数)
    public static final String STEP_ALGORITHM_PARAM = "step_algorithm_param";
    //手机记步传感器的步数值记录(int)
    public static final String STEP_COUNT_SENSOR_VALUE = "step_count_sensor_value";
    //当前实时步数
    public static final String STEPS_COUNT = "steps_count";
    //处方卡数据
    public static final String KEY_RESTORE_PRESCRIBEID = "key_restore_prescribeID";

    /**
     * A new SecurePreferences is built on each call, so every helper reads and writes through a
     * fresh instance with the same file name and secret.
     */
    public static SecurePreferences getSecurePreferences(Context context) {
        return new SecurePreferences(
                context, PRIVATE_PREFERENCES, PRIVATE_SECRET_KEY, true
        );
    }


    private static void
    put(Context context, String key,String value) {
        if (context == null) {
            return ;
        }
        getSecurePreferences(context).put(key,value);
    }

    private static boolean getBoolean(Context context,String key) {
        // Boolean.valueOf gives false for a missing value (null) and for any text other than
        // "true" in any letter case.
        return Boolean.valueOf(get(context,key));
    }
    private static long getLong(Context context,String key) {
        return Long.valueOf(get(context,key));
    }
    private static int getInt(Context context,String key) {
        int defaultValue = -1;
        String value = get(context,key);
        // A missing or empty value maps to -1, but non-numeric text still throws
        // NumberFormatException to the caller.
        if(TextUtils.isEmpty(value)){
            return defaultValue;
        }
        return Integer.valueOf(value);
    }
    private static float getFloat(Context context,String key) {
        return Float.valueOf(get(context,key));
    }

    private static double getDouble(Context context,String key) {
        // Double.valueOf(null) throws NullPointerException, so callers catch Exception to turn a
        // missing key into their own default.
        return Double.valueOf(get(context,key));
    }

    private static String get(Context context,String key) {
        SecurePreferences securePreferences = getSecurePreferences(context);
        // An absent key gives null, and each typed getter above handles that in its own way.
        if(securePreferences.containsKey(key)) {
            return securePreferences.getString(key);
        }
        return null;
    }
    private static void clear(Context context,String key){
        if (context == null) {
            return ;
        }
        SecurePreferences securePreferences = getSecurePreferences(context);
        if(securePreferences.containsKey(key)) {
            securePreferences.removeValue(key);
        }
    }



    public static void setKeyHasLoadStepData(Context context , boolean hasLoad) {
        if (context == null) {
            return ;
        }
        put(context,IS_FIRST_GET_PEDOMETER_DATA,String.valueOf(hasLoad));
    }

    public static boolean getKeyHasLoadStepData(Context context) {
        if (context == null) {
            return false;
        }
        // Gives false when the flag was never stored; see getBoolean.
        return getBoolean(context,IS_FIRST_GET_PEDOMETER_DATA);
    }

    public static void setStepsCount(Context context ,int step) {
        if (context == null) {
            return ;
        }
        put(context, STEPS_COUNT, String.valueOf(step));
    }

    /**
     * Writes the same key as the int overload, but a double is stored with a decimal point, e.g.
     * "1200.0".
     */
    public static void setStepsCount(Context context ,double step) {
        if (context == null) {
            return ;
        }
        put(context, STEPS_COUNT, String.valueOf(step));
    }

    public static int getStepsCount(Context context) {
        if (context == null) {
            return 0;
        }
        // Reads the stored value as a double and truncates toward zero: "1200" from the int setter
        // and "1200.9" from the double setter both give 1200. Absent or unparsable values give 0.
        return (int) getStepsCountDouble(context);
    }
    /**
     * @param context
     * @param stepCount int类型的步数值
     *                  设置sp内存储的手机记步传感器(int)的步数值
     */
    public static void setStepCountSensorValue(Context context, int stepCount) {
        if (context == null) {
            return ;
        }
        put(context,STEP_COUNT_SENSOR_VALUE,String.valueOf(stepCount));
    }

    /**
     * @param context
     * @return int
     * 获取sp内存储的手机记步传感器(int)的步数值
     */
    public static int getStepCountSensorValue(Context context) {
        if (context == null) {
            return -1;
        }
        // Gives -1 both for a null context and for a value never stored; see getInt.
        return getInt(context,STEP_COUNT_SENSOR_VALUE);
    }

    public static double getStepsCountDouble(Context context) {
        if (context == null) {
            return 0;
        }
        try {
            return getDouble(context,STEPS_COUNT);
        } catch (Exception e) {
            return 0;
        }
    }

    public static void clearStepInfo(Context context){
        // Has no null-context check of its own; clear returns early on a null context.
        clear(context,STEPS_COUNT);
        return;
    }
    /**
     * 保存处方卡信息
     */
    public static void savePrescribeCardInfo(Context context , String prescribedetailstr){
        if (context == null) {
            return ;
        }
        put(context, KEY_RESTORE_PRESCRIBEID, prescribedetailstr);
        return;
    }
    public static String getPrescribeCardInfo(Context context){
        if (context == null) {
            return null;
        }
        return get(context, KEY_RESTORE_PRESCRIBEID);
    }
    public static void clearPrescribeCardInfo(Context context){
        if (context == null) {
            return ;
        }
        clear(context,KEY_RESTORE_PRESCRIBEID);
    }

    /**
     * @param context
     * @param param 计步传感器更改的标识(计步版本)
     */
    public static void setStepAlgorithmParam(Context context, double param){
        if (context == null) {
            return ;
        }
        // Zero and negative values are replaced by 1, so -0.5 is stored as "1.0" while 2.5 stays
        // "2.5".
        param = param<=0?1:param;
        put(context, STEP_ALGORITHM_PARAM, String.valueOf(param));
    }
    /**
     * @param context
     * @return 计步传感器更改的标识(计步版本)
     */
    public static double getStepAlgorithmParam(Context context){
        if (context == null) {
            return 1;
        }
        try {
            // 1 is also the result when nothing was stored or the text cannot be parsed, which
            // matches the floor that setStepAlgorithmParam applies.
            return getDouble(context,STEP_ALGORITHM_PARAM);
        } catch (Exception e) {
            return 1;
        }
    }

    public static void clearStepAlgorithmParam(Context context){
        clear(context,STEP_ALGORITHM_PARAM);
        return;
    }

    public static void clearStepCountValue(Context context){
        // After this, getStepCountSensorValue returns -1 until a new reading is stored.
        clear(context,STEP_COUNT_SENSOR_VALUE);
        return;
    }




}
