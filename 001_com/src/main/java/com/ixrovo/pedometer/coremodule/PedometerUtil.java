/*
 * Reads the login requirement from MobileApiConfig and answers true when the lookup throws, the
 * same rule as NewPedometerUtil.isLoginRequired.
 */
package com.ixrovo.pedometer.coremodule;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;

public class PedometerUtil {

    public static boolean isLoginRequired() {
        try {
            return MobileApiConfig.GetInstant().needLogin();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return true;
        }
    }
}
