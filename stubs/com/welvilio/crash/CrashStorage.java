package com.welvilio.crash;

import android.webkit.WebViewClient;

/**
 * Stand-in for the APM agent's crash store: only the mapping of web view error codes that the
 * web view hooks use.
 */
public class CrashStorage {

    public static final int ERROR_TYPE_UNKNOWN = 0;
    public static final int ERROR_TYPE_DNS = 1;
    public static final int ERROR_TYPE_CONNECT = 2;
    public static final int ERROR_TYPE_TIMEOUT = 3;
    public static final int ERROR_TYPE_SSL = 4;

    /**
     * A WebViewClient.ERROR_* code as the agent's error type.
     */
    public static int convertErrorCode(int errorCode) {
        switch (errorCode) {
            case WebViewClient.ERROR_HOST_LOOKUP:
                return ERROR_TYPE_DNS;
            case WebViewClient.ERROR_CONNECT:
                return ERROR_TYPE_CONNECT;
            case WebViewClient.ERROR_TIMEOUT:
                return ERROR_TYPE_TIMEOUT;
            case WebViewClient.ERROR_FAILED_SSL_HANDSHAKE:
                return ERROR_TYPE_SSL;
            default:
                return ERROR_TYPE_UNKNOWN;
        }
    }
}
