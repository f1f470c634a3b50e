package com.ixrovo.hm.sdk.android.exception;

/**
 * An error of the gateway or of the app's request (unknown method, parameters, parse error), with its code.
 */
public class JKTGeneralException extends Exception {
    private static final long serialVersionUID = 1L;
    private final int code;

    public JKTGeneralException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
