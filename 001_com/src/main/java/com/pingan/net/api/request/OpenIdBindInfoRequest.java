package com.pingan.net.api.request;

/**
 * Gateway request hm.getOpenIdBindInfo; its answer is read into UserBindInfoResponse.
 */
public class OpenIdBindInfoRequest extends com.pingan.e.b.c_2<com.pingan.net.api.response.UserBindInfoResponse> {

    public OpenIdBindInfoRequest(String channerType) {
        setMethodName("hm.getOpenIdBindInfo");
        put("channerType", channerType);
    }

    @Override
    protected com.pingan.net.api.response.UserBindInfoResponse parseContent(String content) throws Exception {
        return new com.pingan.net.api.response.UserBindInfoResponse(content);
    }
}
