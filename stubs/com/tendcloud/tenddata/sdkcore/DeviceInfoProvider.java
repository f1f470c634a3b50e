package com.tendcloud.tenddata.sdkcore;

import android.content.Context;
import android.provider.Settings;

/**
 * Stand-in for the analytics core's device id provider (not in the tree): the platform's
 * ANDROID_ID of this device.
 */
final class DeviceInfoProvider {

    static String getDeviceId(Context context) {
        Context ctx = context != null ? context : SdkConfig.appContext;
        if (ctx == null) {
            return null;
        }
        return Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
