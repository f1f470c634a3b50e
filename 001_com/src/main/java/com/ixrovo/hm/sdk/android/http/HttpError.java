package com.ixrovo.hm.sdk.android.http;

/**
 * The failure of a request: its code and message (null error: none).
 */
public class HttpError {
    public final int code;
    public final String message;

    public HttpError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
