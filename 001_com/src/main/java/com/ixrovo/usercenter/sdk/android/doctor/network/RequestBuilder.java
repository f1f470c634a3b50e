package com.ixrovo.usercenter.sdk.android.doctor.network;

import com.framework.bricks.net.http.api.ApiRequest;

/**
 * Builds the parameters of a gateway call of the doctor models: address, parameters and flags.
 */
public class RequestBuilder {
    public final ApiRequest.Params params = new ApiRequest.Params();

    public RequestBuilder baseUrl(String baseUrl) {
        params.baseUrl = baseUrl;
        return this;
    }

    public RequestBuilder param(String key, String value) {
        params.put(key, value);
        return this;
    }

    public RequestBuilder flags(int flags) {
        params.flags = flags;
        return this;
    }
}
