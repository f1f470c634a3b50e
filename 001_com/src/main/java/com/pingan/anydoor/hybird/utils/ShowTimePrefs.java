/*
 * Keeps one long per tag in the private preferences file "Anydoor_PluginAD_Show_time". Both
 * methods skip storage when the context is null: writing then reports false, and reading returns
 * the caller's default.
 */
package com.pingan.anydoor.hybird.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 此sp文件的键值对是,key是showTag，value是当前最后一次展示的时间戳;
 */
public class ShowTimePrefs {


    public static boolean putShowTime(Context context, String showTag, long currentTime) {
        if (context == null) {
            return false;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("Anydoor_PluginAD_Show_time", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(showTag, currentTime);
        // commit writes synchronously and returns whether the write reached storage, which becomes
        // the method's result.
        return editor.commit();
    }

    public static long getShowTime(Context context, String showTag, long defaultValue) {
        if (context == null) {
            return defaultValue;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("Anydoor_PluginAD_Show_time", Context.MODE_PRIVATE);
        return sharedPreferences.getLong(showTag, defaultValue);
    }

}
