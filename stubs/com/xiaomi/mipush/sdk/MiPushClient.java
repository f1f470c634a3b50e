/*
 * Stand-in for com.xiaomi.mipush.sdk.MiPushClient of the Xiaomi push SDK (not served): no
 * Xiaomi push service runs here, so a registration gets no answer (the SDK would answer through
 * the command-result broadcast that PushMessageReceiver takes).
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {

    public static void registerPush(Context context, String appId, String appKey) {
    }
}
