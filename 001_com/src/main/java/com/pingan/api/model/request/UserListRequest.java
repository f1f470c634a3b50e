package com.pingan.api.model.request;

import com.ixrovo.hm.sdk.android.entity.SnsPageInfo;

/**
 * Gateway request hm.snsGetTopicRelateDoctorList; its answer is read into UserInfoListResponse.
 */
public class UserListRequest extends com.pingan.e.b.c_2<com.pingan.api.model.response.UserInfoListResponse> {

    public UserListRequest(String topic, SnsPageInfo pageInfo) {
        setMethodName("hm.snsGetTopicRelateDoctorList");
        put("topic", topic);
        put("pageInfo", pageInfo);
    }

    @Override
    protected com.pingan.api.model.response.UserInfoListResponse parseContent(String content) throws Exception {
        return new com.pingan.api.model.response.UserInfoListResponse(content);
    }
}
