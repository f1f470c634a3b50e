package com.pingan.papd.push;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ixrovo.hm.sdk.android.util.SharedPreferenceUtil;
import com.ixrovo.modulemessage.common.MessagePreferenceUtil;
import com.ixrovo.usercenter.sdk.android.PushTokenRegistrar;

/**
 * Binds this device's push token (JPush or MiPush, stored by their receivers) to the signed-in
 * user, once for each app version.
 */
public class PushManager {

    private static final String TAG = "PushManager";

    public static void bindPush(Context context) {
        String token = SharedPreferenceUtil.getPushToken(context);
        if (TextUtils.isEmpty(token)) {
            Log.d(TAG, "bindPush: no push token yet");
            return;
        }
        if (MessagePreferenceUtil.isPushTokenRegistered(context)) {
            Log.d(TAG, "bindPush: token already bound");
            return;
        }
        PushTokenRegistrar.getInstance(context).registerPushToken(token, null);
        MessagePreferenceUtil.registerPushToken(context);
    }
}
