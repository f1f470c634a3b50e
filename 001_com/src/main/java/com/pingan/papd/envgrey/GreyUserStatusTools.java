/*
 * Decides from stored preferences whether the user must log in: login is needed when the uid is -1
 * or when the seed key, device token or user token is empty.
 */
package com.pingan.papd.envgrey;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ixrovo.bricksandroid.basicsupport.Config.ConfigReader;

public class GreyUserStatusTools
{

    public static boolean needsLogin(Context context)
    {

        boolean ans;

        String tSeed = ConfigReader.getString("basic_config", context, "encrypt_seedkey");
        String tToken = ConfigReader.getString("basic_config", context, "encrypt_device_token_newapi");
        String uToken = ConfigReader.getString("basic_config", context, "user_token");

        ans = (getUid(context) == -1L || TextUtils.isEmpty(tToken) || TextUtils.isEmpty(tSeed) || TextUtils.isEmpty(uToken));

        return ans;
    }

    public static long getUid(Context context)
    {

        SharedPreferences sp = context.getSharedPreferences("basic_config", 0);


        // Null preferences give 0, which needsLogin does not treat as logged out; only an absent
        // uid key gives -1.
        if (sp == null) return 0L;
        long uid = sp.getLong("uid", -1L);


        return uid;
    }
}
