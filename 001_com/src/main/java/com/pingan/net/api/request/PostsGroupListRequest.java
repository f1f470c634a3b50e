package com.pingan.net.api.request;

/**
 * Gateway request hm.getPostsGroup; its answer is read into PostsGroupListResponse.
 */
public class PostsGroupListRequest extends com.pingan.e.b.c_2<com.pingan.net.api.response.PostsGroupListResponse> {

    public PostsGroupListRequest(long[] groupIds, int maxUserCount) {
        setMethodName("hm.getPostsGroup");
        put("groupIds", groupIds);
        put("maxUserCount", maxUserCount);
    }

    @Override
    protected com.pingan.net.api.response.PostsGroupListResponse parseContent(String content) throws Exception {
        return new com.pingan.net.api.response.PostsGroupListResponse(content);
    }
}
