package com.ixrovo.hm.sdk.android.http;

/**
 * The request a GsonCallback answers: its method and whether the gateway said it succeeded.
 */
public class HttpApiRequest {
    public final String method;
    public final boolean isSuccess;

    public HttpApiRequest(String method, boolean isSuccess) {
        this.method = method;
        this.isSuccess = isSuccess;
    }
}
