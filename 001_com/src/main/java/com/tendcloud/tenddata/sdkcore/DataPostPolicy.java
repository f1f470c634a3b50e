/*
 * Persists a post policy integer through SharedPrefs, using the stored app context.
 */
package com.tendcloud.tenddata.sdkcore;

public class DataPostPolicy {

    public static void setDataPostPolicy(int policy) {
        SharedPrefs.putInt3(SdkConfig.appContext, "SkyEyeRYMpref_shorttime", "", policy);
    }
}
