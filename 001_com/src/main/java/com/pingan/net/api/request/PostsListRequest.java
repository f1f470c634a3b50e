package com.pingan.net.api.request;

/**
 * Gateway request hm.postsList; its answer is read into PostsListResponse.
 */
public class PostsListRequest extends com.pingan.e.b.c_2<com.pingan.net.api.response.PostsListResponse> {

    public PostsListRequest() {
        setMethodName("hm.postsList");
    }

    @Override
    protected com.pingan.net.api.response.PostsListResponse parseContent(String content) throws Exception {
        return new com.pingan.net.api.response.PostsListResponse(content);
    }
}
