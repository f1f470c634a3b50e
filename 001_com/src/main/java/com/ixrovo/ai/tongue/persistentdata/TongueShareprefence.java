/*
 * Persists one flag, isNeedMask, in the TONGUE_DETECT preferences. It reads as true until it is
 * set to false.
 */
package com.ixrovo.ai.tongue.persistentdata;

import android.content.Context;
import android.content.SharedPreferences;

public class TongueShareprefence {
    public static boolean isNeedMask(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences("TONGUE_DETECT",Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("isNeedMask",true);
    }

    public static void setNeedMask(Context context ,boolean value){
        SharedPreferences sp = context.getSharedPreferences("TONGUE_DETECT", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean("isNeedMask",value);
        // commit writes synchronously, so a following isNeedMask call sees the new value.
        edit.commit();
    }
}
