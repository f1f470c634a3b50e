/*
 * Stand-in for the JusTalk cloud call SDK (com.justalk.cloud), which is not served. There is no
 * call engine on this host: nothing logs in, and every request answers ZFAILED.
 */
package com.justalk.cloud.lemon;

public final class MtcCli {
    private MtcCli() {
    }

    public static int Mtc_CliWakeup(boolean wakeup) {
        return MtcConstants.ZFAILED;
    }

    public static int Mtc_CliNetworkChanged(int type) {
        return MtcConstants.ZFAILED;
    }
}
