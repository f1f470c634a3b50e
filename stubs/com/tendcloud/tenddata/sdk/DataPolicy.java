package com.tendcloud.tenddata.sdk;

import com.tendcloud.tenddata.sdkcore.SharedPrefs;

/**
 * Stand-in for the vendor core's data post policy: the policy its collector
 * answered, stored where sdkcore's DataPostPolicy writes it. With no collector here nothing
 * stores one, so the core is never in the short-time policy.
 */
final class DataPolicy {

    static final int SHORT_TIME = 1;

    static boolean isShortTimePolicy() {
        return SharedPrefs.getInt3(GlobalSettings.appContext, "SkyEyeRYMpref_shorttime", "", 0) == SHORT_TIME;
    }
}
