/*
 * Stand-in for the JusTalk cloud call SDK (com.justalk.cloud), which is not served. There is no
 * call engine on this host: nothing logs in, and every request answers ZFAILED.
 */
package com.justalk.cloud.lemon;

public final class MtcProvDb {
    private MtcProvDb() {
    }

    /** No provisioning database: there is no stored profile user. */
    public static String Mtc_ProvDbGetCurProfUser() {
        return null;
    }
}
