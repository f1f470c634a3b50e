package com.pingan.net.api.request;

/**
 * Gateway request hm.bindOpenId; its answer is read into UserBindResponse.
 */
public class BindOpenIdRequest extends com.pingan.e.b.c_2<com.pingan.net.api.response.UserBindResponse> {

    public BindOpenIdRequest(String channerType, String code) {
        setMethodName("hm.bindOpenId");
        put("channerType", channerType);
        put("code", code);
    }

    @Override
    protected com.pingan.net.api.response.UserBindResponse parseContent(String content) throws Exception {
        return new com.pingan.net.api.response.UserBindResponse(content);
    }
}
