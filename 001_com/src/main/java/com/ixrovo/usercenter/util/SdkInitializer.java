package com.ixrovo.usercenter.util;

import android.content.Context;

import com.tendcloud.tenddata.sdk.TCAgent;

/**
 * Starts the SDKs the user center's screens report to: the analytics agent their onResume and
 * onPause calls go to.
 */
public class SdkInitializer {

    public static void init(Context context) {
        TCAgent.init(context);
    }
}
