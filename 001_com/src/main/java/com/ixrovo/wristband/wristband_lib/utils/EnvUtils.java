package com.ixrovo.wristband.wristband_lib.utils;

import android.content.Context;

import com.ixrovo.pajkenvirenment.EnvWrapper;

/**
 * The app's environment as the band's firmware update check needs it.
 */
public class EnvUtils {

    /**
     * The app's environment type (0 online, 1 pre, 3 test, 4 dev).
     */
    public static int getOtaEnv(Context context) {
        return EnvWrapper.getEnvType();
    }

    public static boolean isReleaseEnv() {
        return EnvWrapper.isOnlineEnv();
    }
}
