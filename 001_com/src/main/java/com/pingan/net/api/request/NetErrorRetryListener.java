package com.pingan.net.api.request;

/**
 * Gateway request hm.getHealthCenterUserInfo; its answer is read into UserInfoResp.
 */
public class NetErrorRetryListener extends com.pingan.e.b.c_2<com.pingan.net.api.response.UserInfoResp> {

    public NetErrorRetryListener() {
        setMethodName("hm.getHealthCenterUserInfo");
    }

    @Override
    protected com.pingan.net.api.response.UserInfoResp parseContent(String content) throws Exception {
        return new com.pingan.net.api.response.UserInfoResp(content);
    }
}
