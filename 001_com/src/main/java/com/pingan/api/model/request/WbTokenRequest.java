package com.pingan.api.model.request;

/**
 * Gateway request user.getWebUserToken; its answer is read into WbTokenResponse.
 */
public class WbTokenRequest extends com.pingan.e.b.c_2<com.pingan.api.model.response.WbTokenResponse> {

    public WbTokenRequest() {
        setMethodName("user.getWebUserToken");
    }

    @Override
    protected com.pingan.api.model.response.WbTokenResponse parseContent(String content) throws Exception {
        return new com.pingan.api.model.response.WbTokenResponse(content);
    }
}
