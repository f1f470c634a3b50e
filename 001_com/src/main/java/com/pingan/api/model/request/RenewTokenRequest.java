package com.pingan.api.model.request;

/**
 * Gateway request user.renewUserToken; its answer is read into RenewTokenResponse.
 */
public class RenewTokenRequest extends com.pingan.e.b.c_2<com.pingan.api.model.response.RenewTokenResponse> {

    public RenewTokenRequest() {
        setMethodName("user.renewUserToken");
    }

    @Override
    protected com.pingan.api.model.response.RenewTokenResponse parseContent(String content) throws Exception {
        return new com.pingan.api.model.response.RenewTokenResponse(content);
    }
}
