/*
 * Stand-in for the JusTalk cloud call SDK (com.justalk.cloud), which is not served. There is no
 * call engine on this host: nothing logs in, and every request answers ZFAILED.
 */
package com.justalk.cloud.lemon;

public final class MtcApi {
    private MtcApi() {
    }

    /** No engine: the login is not started. */
    public static int login(String user, Object options) {
        return MtcConstants.ZFAILED;
    }

    public static int logout() {
        return MtcConstants.ZFAILED;
    }

    public static void destroy() {
    }
}
