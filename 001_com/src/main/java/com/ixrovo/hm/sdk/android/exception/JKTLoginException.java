package com.ixrovo.hm.sdk.android.exception;

/**
 * An error of the gateway that needs the user to sign in again (token, certificate, user), with its code.
 */
public class JKTLoginException extends Exception {
    private static final long serialVersionUID = 1L;
    private final int code;

    public JKTLoginException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
