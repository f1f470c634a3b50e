package com.pingan.e.a.a;

/**
 * Gateway request hm.queryHotForumInfo; its answer is read into PostsListResponse.
 */
public class PostsListRequestA extends com.pingan.e.b.c_2<com.pingan.e.a.b.PostsListResponse> {

    public PostsListRequestA(int start, int size) {
        setMethodName("hm.queryHotForumInfo");
        put("start", start);
        put("size", size);
    }

    @Override
    protected com.pingan.e.a.b.PostsListResponse parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.PostsListResponse(content);
    }
}
