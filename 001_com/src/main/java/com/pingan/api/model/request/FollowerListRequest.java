package com.pingan.api.model.request;

import com.ixrovo.hm.sdk.android.entity.SnsPageInfo;

/**
 * Gateway request hm.snsGetFollower; its answer is read into UserInfoListResponse.
 */
public class FollowerListRequest extends com.pingan.e.b.c_2<com.pingan.api.model.response.UserInfoListResponse> {

    public FollowerListRequest(long targetUserId, SnsPageInfo pageInfo) {
        setMethodName("hm.snsGetFollower");
        put("targetUserId", targetUserId);
        put("pageInfo", pageInfo);
    }

    @Override
    protected com.pingan.api.model.response.UserInfoListResponse parseContent(String content) throws Exception {
        return new com.pingan.api.model.response.UserInfoListResponse(content);
    }
}
