package com.pingan.api.model.request;

import com.ixrovo.hm.sdk.android.entity.SnsPageInfo;

/**
 * Gateway request hm.snsPageGetFollowedTopic; its answer is read into TopicListResponse.
 */
public class TopicListRequest extends com.pingan.e.b.c_2<com.pingan.api.model.response.TopicListResponse> {

    public TopicListRequest(long targetUserId, SnsPageInfo pageInfo) {
        setMethodName("hm.snsPageGetFollowedTopic");
        put("targetUserId", targetUserId);
        put("pageInfo", pageInfo);
    }

    @Override
    protected com.pingan.api.model.response.TopicListResponse parseContent(String content) throws Exception {
        return new com.pingan.api.model.response.TopicListResponse(content);
    }
}
