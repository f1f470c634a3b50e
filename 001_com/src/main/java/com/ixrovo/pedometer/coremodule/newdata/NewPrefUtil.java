/*
 * Reads and writes typed key-value settings through DPreference, by default in the store named by
 * file, building a fresh DPreference on every call for whichever store is targeted. Writers ignore
 * null keys, and putString-style writes delete the key when the value is null. Readers return a
 * fixed fallback for a missing key or a caught exception, and exceptions are printed rather than
 * thrown. The last group wraps these with fixed keys for the pedometer switches, daily target,
 * first-fetch flag and login state.
 */
package com.ixrovo.pedometer.coremodule.newdata;

import android.content.Context;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ixrovo.pedometer.coremodule.newdata.dpreference.DPreference;

/**
 * SharePreference工具类
 *
 * */
public class NewPrefUtil {

    /**
     * Default store for every method without a fileName parameter; changing it leaves values saved
     * earlier out of reach of those methods.
     */
    private static final String file = "new_log_status";

    public static void putString(Context context, String key, String value) {
        putStringInFile(file, context, key, value);
    }

    public static void putLong(Context context, String key, long value) {
        putLongInFile(file, context, key, value);
    }

    public static void putInt(Context context, String key, int value) {
        putIntInFile(file, context, key, value);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        putBooleanInFile(file, context, key, value);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    public static void putFloat(Context context, String key, float value) {
        putFloatInFile(file, context, key, value);
    }

    /**
     * A null key is a no-op, and a null value removes the key instead of storing null, so a later
     * getString returns its null default for it.
     */
    public static void putStringInFile(String fileName, Context context, String key, String value) {
        if (key == null) {
            return;
        }

        try {
            DPreference sharedPreferences = new DPreference(context, fileName);
            if (value != null) {
                sharedPreferences.putString(key, value);
            } else {
                sharedPreferences.remove(key);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    public static void putIntInFile(String fileName, Context context, String key, int value) {
        try {
            // The null-key check comes after the DPreference is built, but the outcome matches
            // putStringInFile: nothing is written.
            DPreference sharedPreferences = new DPreference(context, fileName);
            if (key != null) {
                sharedPreferences.putInt(key, value);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    public static void putBooleanInFile(String fileName, Context context, String key, boolean value) {
        try {
            DPreference sharedPreferences = new DPreference(context, fileName);
            if (key != null) {
                sharedPreferences.putBoolean(key, value);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    public static void putLongInFile(String fileName, Context context, String key, long value) {
        try {
            DPreference sharedPreferences = new DPreference(context, fileName);
            if (key != null) {
                sharedPreferences.putLong(key, value);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    public static void putFloatInFile(String fileName, Context context, String key, float value) {
        try {
            DPreference sharedPreferences = new DPreference(context, fileName);
            if (key != null) {
                sharedPreferences.putFloat(key, value);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    public static String getString(Context context, String key) {
        return getStringInFile(file, context, key);
    }

    /**
     * A missing key yields null while a caught exception yields an empty string, so callers can
     * see two different kinds of absent value.
     */
    public static String getStringInFile(String fileName, Context context, String key) {
        try {
            DPreference sharedPreferences = new DPreference(context,fileName);
            if (sharedPreferences == null) {
                return "";
            }
            return sharedPreferences.getString(key, null);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return "";
    }

    public static long getLong(Context context, String key) {
        return getLongInFile(file, context, key);
    }

    /**
     * A missing key and a caught exception both give -1, so a stored -1 cannot be told apart from
     * no value.
     */
    public static long getLongInFile(String fileName, Context context, String key) {
        try {
            DPreference sharedPreferences = new DPreference(context,fileName);
            if (sharedPreferences == null) {
                return -1L;
            }
            return sharedPreferences.getLong(key, -1);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return -1;
    }

    public static int getInt(Context context, String key) {
        return getIntInFile(file, context, key);
    }

    public static int getIntWithDefault(Context context, String key, int defaultValue) {
        return getIntInFileWithDefault(file, context, key, defaultValue);
    }

    /**
     * A missing key gives -1 but a caught exception gives 0; use getIntInFileWithDefault when a
     * specific fallback is needed.
     */
    public static int getIntInFile(String fileName, Context context, String key) {
        try {
            DPreference sharedPreferences = new DPreference(context,fileName);
            if (sharedPreferences == null) {
                return 0;
            }
            return sharedPreferences.getInt(key, -1);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return 0;
    }

    /**
     * The caller's default applies only to a missing key; a caught exception returns 0 whatever
     * defaultValue is.
     */
    public static int getIntInFileWithDefault(String fileName, Context context, String key, int defaultValue) {
        try {
            DPreference sharedPreferences = new DPreference(context,fileName);
            if (sharedPreferences == null) {
                return 0;
            }
            return sharedPreferences.getInt(key, defaultValue);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return 0;
    }

    /**
     * Reads with a true default, so a flag that was never written reads as true.
     */
    public static boolean getBoolean(Context context, String key) {
        return getBooleanInFileOrTrue(file, context, key);
    }

    /**
     * For a missing key the given defaultValue is returned as is, so passing false yields false;
     * only a caught exception forces true.
     */
    public static boolean getBooleanOrTrue(Context context, String key, boolean defaultValue) {
        return getBooleanInFileOrDefault(file, context,key,defaultValue);
    }

    /**
     * Same lookup as getBooleanOrTrue; the two differ only in the value returned after an
     * exception, which here is false.
     */
    public static boolean getBooleanOrFalse(Context context, String key, boolean defaultValue) {
        return getBooleanInFileOrFalse(file, context, key, defaultValue);
    }

    public static boolean getBooleanInFileOrTrue(String fileName, Context context, String key) {
        try {
            DPreference sharedPreferences = new DPreference(context,fileName);
            if (sharedPreferences == null) {
                return true;
            }
            return sharedPreferences.getBoolean(key, true);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return true;
    }

    public static boolean getBooleanInFileOrDefault(String fileName, Context context, String key,
                                                    boolean defaultValue) {
        try {
            DPreference sharedPreferences = new DPreference(context,fileName);
            if (sharedPreferences == null) {
                return true;
            }
            return sharedPreferences.getBoolean(key, defaultValue);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return true;
    }

    public static boolean getBooleanInFileOrFalse(String fileName, Context context, String key,
                                                  boolean defaultValue) {
        try {
            DPreference sharedPreferences = new DPreference(context,fileName);
            if (sharedPreferences == null) {
                return false;
            }
            return sharedPreferences.getBoolean(key, defaultValue);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return false;
    }

    public static float getFloat(Context context, String key) {
        return getFloatInFile(file, context, key);
    }

    /**
     * A missing key and a caught exception both read as 0.0f.
     */
    public static float getFloatInFile(String fileName, Context context, String key) {
        try {
            DPreference sharedPreferences = new DPreference(context,fileName);
            if (sharedPreferences == null) {
                return 0.0f;
            }
            return sharedPreferences.getFloat(key, 0.0f);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return 0.0f;
    }

    /**
     * Context comes before fileName here, the reverse of the other InFile methods, so arguments
     * are easy to swap by mistake.
     */
    public static boolean containsKeyInFile(Context context, String fileName, String key) {
        try {
            DPreference sharedPreferences = new DPreference(context , fileName);
            if (sharedPreferences == null) {
                return false;
            }
            return sharedPreferences.contains(key);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return false;
    }

    public static boolean containsKey(Context context, String key) {
        return containsKeyInFile(context, file, key);
    }

    /**
     * Always works on the default store; no per-file variant exists.
     */
    public static void removeKey(Context context, String key) {
        try {
            DPreference sharedPreferences = new DPreference(context,file);
            if (key != null) {
                sharedPreferences.remove(key);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * The file parameter hides the default-store field, so this clears whichever store is passed
     * in.
     */
    public static void clearFile(String file, Context context) {
        try {
            DPreference sharedPreferences = new DPreference(context,file);
            sharedPreferences.clear();
        } catch (Exception exception) {
            ThrowableExtension.printStackTrace(exception);
        }
    }

    public static void clear(Context context) {
        clearFile(file, context);
    }

    public static void setStepNotificationOn(Context context, boolean isOn) {
        putBoolean(context, "step_notification_on", isOn);
    }

    public static boolean isStepNotificationOn(Context context) {
        // Defaults to true, so the step notification counts as on until it is explicitly set to
        // false.
        return getBooleanOrTrue(context, "step_notification_on", true);
    }

    public static void setSettingItemEnabled(Context context, boolean isEnable) {
        putBoolean(context, "sp_setting_item_key", isEnable);
    }

    public static boolean isSettingItemEnabled(Context context) {
        // Goes through getBoolean, so an item that was never set reads as enabled.
        return getBoolean(context, "sp_setting_item_key");
    }

    public static void setPedometerEnabled(Context context, boolean enabled) {
        putBoolean(context, "pedometer_enabled", enabled);
    }

    /**
     * Counting is on unless it was switched off.
     */
    public static boolean isPedometerEnabled(Context context) {
        return getBooleanOrTrue(context, "pedometer_enabled", true);
    }

    /**
     * Reading the phone maker's step history stays off until it is switched on.
     */
    public static boolean isXiaomiDataEnabled(Context context) {
        return getBooleanOrFalse(context, "xiaomi_data_enabled", false);
    }

    public static void setPedometerTarget(Context context, int target) {
        putInt(context, "sp_setting_pedometer_target", target);
    }

    public static int getPedometerTarget(Context context, int target) {
        // A missing key reads as 0 here, so a stored 0 and no stored value both fall back to the
        // caller's target; otherwise the stored value is read again and returned. Example: stored
        // 8000 with target 6000 gives 8000, nothing stored gives 6000.
        return getIntWithDefault(context, "sp_setting_pedometer_target", 0) != 0 ? getIntWithDefault(context, "sp_setting_pedometer_target", 0) : target;
    }

    public static void setFirstGetPedometerData(Context context, boolean isFirst) {
        putBoolean(context, "is_first_get_pedometer_data", isFirst);
    }

    public static boolean isFirstGetPedometerData(Context context) {
        // Although it goes through getBooleanOrTrue, the default passed is false, so the
        // first-fetch flag reads false until it is set.
        return getBooleanOrTrue(context, "is_first_get_pedometer_data", false);
    }

    public static void setUserLoggedIn(Context context, boolean isFirst) {
        putBoolean(context, "key_user_loggedin", isFirst);
    }

    public static boolean isUserLoggedIn(Context context) {
        // An unset login flag reads false; only an exception during the read turns it into true.
        return getBooleanOrTrue(context, "key_user_loggedin", false);
    }
}
