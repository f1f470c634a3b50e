package com.pingan.anydoor.library.http.utils;

import android.content.Context;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * Text of a failed request: by HTTP status or by the exception.
 */
public class NetErrStringUtils {

    public static String getErrString(Context context, int code) {
        if (code >= 500) {
            return "server error (" + code + ")";
        }
        if (code == 404) {
            return "not found (404)";
        }
        if (code >= 400) {
            return "request refused (" + code + ")";
        }
        return "request failed (" + code + ")";
    }

    public static String getErrString(Context context, Throwable e) {
        if (e instanceof SocketTimeoutException) {
            return "network timeout";
        }
        if (e instanceof UnknownHostException || e instanceof ConnectException) {
            return "network unavailable";
        }
        return e == null ? "request failed" : e.toString();
    }
}
