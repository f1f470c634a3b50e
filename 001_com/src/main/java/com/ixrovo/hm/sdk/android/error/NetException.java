package com.ixrovo.hm.sdk.android.error;

/**
 * A request that the server refused or answered with an error.
 */
public class NetException extends Exception {
    private static final long serialVersionUID = 1L;

    public NetException(String message) {
        super(message);
    }
}
