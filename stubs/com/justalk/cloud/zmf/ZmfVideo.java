/*
 * Stand-in for the JusTalk cloud call SDK (com.justalk.cloud), which is not served. There is no
 * call engine on this host: nothing logs in, and every request answers ZFAILED.
 */
package com.justalk.cloud.zmf;

public final class ZmfVideo {
    private ZmfVideo() {
    }

    public static void terminate() {
    }
}
