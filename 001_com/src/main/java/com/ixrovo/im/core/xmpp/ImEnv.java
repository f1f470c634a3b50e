package com.ixrovo.im.core.xmpp;

/**
 * Environment values of the XMPP core.
 */
public class ImEnv {

    /**
     * The XMPP resource this client logs in with.
     */
    public static String getResource() {
        return "android";
    }
}
