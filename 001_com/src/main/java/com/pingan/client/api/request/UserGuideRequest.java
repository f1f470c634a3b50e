package com.pingan.client.api.request;

import com.ixrovo.hm.sdk.android.entity.UserGuideInfo;

/**
 * Gateway request hm.collectUserInfo; its answer is read into UserGuideResponse.
 */
public class UserGuideRequest extends com.pingan.e.b.c_2<com.pingan.client.api.response.UserGuideResponse> {

    public UserGuideRequest(UserGuideInfo userGuideInfo) {
        setMethodName("hm.collectUserInfo");
        put("userGuideInfo", userGuideInfo);
    }

    @Override
    protected com.pingan.client.api.response.UserGuideResponse parseContent(String content) throws Exception {
        return new com.pingan.client.api.response.UserGuideResponse(content);
    }
}
