package com.ixrovo.hm.sdk.android.error;

/**
 * A request that the server refused for the user's credentials.
 */
public class NetCredentialsException extends NetException {
    private static final long serialVersionUID = 1L;

    public NetCredentialsException(String message) {
        super(message);
    }
}
