/*
 * Thin wrappers around SharedPreferences that take the file name (sp) and the key on every call
 * and open the file in MODE_PRIVATE each time. The put methods ignore an empty file name or key
 * and commit with apply, which updates the in-memory copy at once and writes to disk in the
 * background without reporting success. Readers fall back to a default, which the short overloads
 * set to "", 0, false or null. Reading a key with a getter of another type throws
 * ClassCastException inside the try, so the default comes back instead.
 */
package com.ixrovo.support.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.util.Set;

public final  class SharedPreferenceUtil {

    public static void putString(@NonNull Context context, @NonNull String sp, @NonNull String key, @NonNull String data){
        try {
            if(TextUtils.isEmpty(key)||TextUtils.isEmpty(sp)){
                return;
            }
            SharedPreferences.Editor editor = context.getSharedPreferences(sp,
                    Context.MODE_PRIVATE).edit();
            editor.putString(key,data);
            editor.apply();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void putStringSet(@NonNull Context context, @NonNull String sp, @NonNull String key, @NonNull Set<String> data){
        try {
            if(TextUtils.isEmpty(key)||TextUtils.isEmpty(sp)){
                return;
            }
            SharedPreferences.Editor editor = context.getSharedPreferences(sp,
                    Context.MODE_PRIVATE).edit();
            // The set is stored as given, so an empty set is stored as an empty set and the key is
            // not removed.
            editor.putStringSet(key,data);
            editor.apply();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Replaces any earlier value under the key, whatever its type.
     */
    public static void putInt(@NonNull Context context, @NonNull String sp, @NonNull String key, @NonNull int data){
        try {
            if(TextUtils.isEmpty(key)||TextUtils.isEmpty(sp)){
                return;
            }
            SharedPreferences.Editor editor = context.getSharedPreferences(sp,
                    Context.MODE_PRIVATE).edit();
            editor.putInt(key,data);
            editor.apply();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void putBoolean(@NonNull Context context, @NonNull String sp, @NonNull String key, @NonNull  boolean data){
        try {
            if(TextUtils.isEmpty(key)||TextUtils.isEmpty(sp)){
                return;
            }
            SharedPreferences.Editor editor = context.getSharedPreferences(sp,
                    Context.MODE_PRIVATE).edit();
            editor.putBoolean(key, data);
            editor.apply();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void putLong(@NonNull Context context, @NonNull String sp, @NonNull String key, @NonNull long data){
        try {
            if(TextUtils.isEmpty(key)||TextUtils.isEmpty(sp)){
                return;
            }
            SharedPreferences.Editor editor = context.getSharedPreferences(sp,
                    Context.MODE_PRIVATE).edit();
            editor.putLong(key, data);
            editor.apply();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Passes null as the default, so a missing key returns null.
     */
    public static Set<String> getStringSet(@NonNull Context context, @NonNull String sp, @NonNull String key){
        return getStringSet(context,sp,key,null);
    }

    /**
     * Returns the stored set, or defaultValue when the key is missing or holds another type.
     */
    public static Set<String> getStringSet(@NonNull Context context, @NonNull String sp, @NonNull String key,@NonNull Set<String> defaultValue){
        try {
            SharedPreferences readPrefer = context.getSharedPreferences(sp,Context.MODE_PRIVATE);
            if(readPrefer==null){
                return defaultValue;
            }
            return readPrefer.getStringSet(key,defaultValue);
        }catch (Exception e){
            e.printStackTrace();
            return defaultValue;
        }

    }

    /**
     * A missing key reads as an empty string, so it cannot be told apart from a stored "".
     */
    public static String getString(@NonNull Context context, @NonNull String sp, @NonNull String key){
        return getString(context,sp,key, "");
    }

    public static String getString(@NonNull Context context, @NonNull String sp, @NonNull String key, @NonNull String defaultValue){
        try {
            SharedPreferences readPrefer = context.getSharedPreferences(sp,Context.MODE_PRIVATE);
            if(readPrefer==null){
                return defaultValue;
            }
            return readPrefer.getString(key,defaultValue);
        }catch (Exception e){
            e.printStackTrace();
            return defaultValue;
        }

    }

    /**
     * A missing key reads as 0, so it cannot be told apart from a stored 0.
     */
    public static long getLong(@NonNull Context context, @NonNull String sp, @NonNull String key){
        return getLong(context,sp,key,0);
    }

    /**
     * No widening happens: a value written with putInt(…, 5) and read here with default 0 throws
     * ClassCastException, which is caught, and 0 is returned.
     */
    public static long getLong(@NonNull Context context, @NonNull String sp, @NonNull String key,@NonNull long defaultValue){
        try {
            SharedPreferences readPrefer = context.getSharedPreferences(sp,Context.MODE_PRIVATE);
            if(readPrefer==null){
                return defaultValue;
            }
            return readPrefer.getLong(key,defaultValue);
        }catch (Exception e){
            e.printStackTrace();
            return defaultValue;
        }
    }

    public static int getInt(@NonNull Context context, @NonNull String sp, @NonNull String key){
        return getInt(context,sp,key,0);
    }

    /**
     * A value stored with putLong is not narrowed; the type mismatch returns defaultValue.
     */
    public static int getInt(@NonNull Context context, @NonNull String sp, @NonNull String key,@NonNull int defaultValue){
        try {
            SharedPreferences readPrefer = context.getSharedPreferences(sp,Context.MODE_PRIVATE);
            if(readPrefer==null){
                return defaultValue;
            }
            return readPrefer.getInt(key,defaultValue);
        }catch (Exception e){
            e.printStackTrace();
            return defaultValue;
        }
    }

    public static boolean getBoolean(@NonNull Context context, @NonNull String sp, @NonNull String key){
        return getBoolean(context,sp,key, false);
    }

    /**
     * For example, if the key holds a string, getBoolean throws ClassCastException and
     * defaultValue is returned.
     */
    public static boolean getBoolean(@NonNull Context context, @NonNull String sp, @NonNull String key, @NonNull boolean defaultValue){
        try {
            SharedPreferences readPrefer = context.getSharedPreferences(sp,Context.MODE_PRIVATE);
            if(readPrefer==null){
                return false;
            }
            boolean v =  readPrefer.getBoolean(key,defaultValue);
            return v;
        }catch (Exception e){
            e.printStackTrace();
            return defaultValue;
        }
    }

    /**
     * Unlike the put methods, this does not skip an empty file name; removing an absent key
     * applies an edit that changes nothing.
     */
    public static void remove(@NonNull Context context, @NonNull String sp, @NonNull String key){
        try {
            SharedPreferences.Editor editor = context.getSharedPreferences(sp,
                    Context.MODE_PRIVATE).edit();
            if(key!=null){
                editor.remove(key);
            }
            editor.apply();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Removes every key from the named file and leaves other files alone.
     */
    public static void clear(@NonNull Context context, @NonNull String sp){
        try {
            SharedPreferences.Editor editor = context.getSharedPreferences(sp,
                    Context.MODE_PRIVATE).edit();
            editor.clear();
            editor.apply();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
