package com.pingan.papd.utils;

import android.content.Context;

import com.ixrovo.archery.ArcheryPushManager;
import com.pingan.papd.push.PushManager;

/** The push channel: register this device with it, and bind its token to the signed-in user. */
public class PushUtils {

    public static void initPush(Context context) {
        ArcheryPushManager.register(context.getApplicationContext());
    }

    public static void bindPush(Context context) {
        PushManager.bindPush(context);
    }
}
