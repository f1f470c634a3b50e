package com.pingan.client.api.request;

/**
 * Gateway request hm.getForumDocGroupInfo; its answer is read into ForumDocGroupInfoResponse.
 */
public class ForumDocGroupInfoRequest extends com.pingan.e.b.c_2<com.pingan.client.api.response.ForumDocGroupInfoResponse> {

    public ForumDocGroupInfoRequest(long groupIds) {
        setMethodName("hm.getForumDocGroupInfo");
        put("groupIds", groupIds);
    }

    @Override
    protected com.pingan.client.api.response.ForumDocGroupInfoResponse parseContent(String content) throws Exception {
        return new com.pingan.client.api.response.ForumDocGroupInfoResponse(content);
    }
}
