package com.pingan.protocol.api.request;

/**
 * Gateway request hm.getUserProfile; its answer is read into UserProfileResponse.
 */
public class GetUserProfileRequest extends com.pingan.e.b.c_2<com.pingan.protocol.api.response.UserProfileResponse> {

    public GetUserProfileRequest() {
        setMethodName("hm.getUserProfile");
    }

    @Override
    protected com.pingan.protocol.api.response.UserProfileResponse parseContent(String content) throws Exception {
        return new com.pingan.protocol.api.response.UserProfileResponse(content);
    }
}
