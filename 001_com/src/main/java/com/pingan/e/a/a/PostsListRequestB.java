package com.pingan.e.a.a;

/**
 * Gateway request hm.queryPushForumInfo; its answer is read into PostsListResponse.
 */
public class PostsListRequestB extends com.pingan.e.b.c_2<com.pingan.e.a.b.PostsListResponse> {

    public PostsListRequestB(int start, int size) {
        setMethodName("hm.queryPushForumInfo");
        put("start", start);
        put("size", size);
    }

    @Override
    protected com.pingan.e.a.b.PostsListResponse parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.PostsListResponse(content);
    }
}
