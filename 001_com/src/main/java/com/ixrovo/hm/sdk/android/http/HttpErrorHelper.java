package com.ixrovo.hm.sdk.android.http;

/**
 * Reading an HttpError.
 */
public class HttpErrorHelper {

    private HttpErrorHelper() {
    }

    /** No error, or an error of code 0. */
    public static boolean isOk(HttpError error) {
        return error == null || error.code == 0;
    }
}
