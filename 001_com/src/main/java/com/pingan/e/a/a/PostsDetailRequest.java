package com.pingan.e.a.a;

/**
 * Gateway request hm.getPostsDetailV2; its answer is read into PostsDetailResponse.
 */
public class PostsDetailRequest extends com.pingan.e.b.c_2<com.pingan.e.a.b.PostsDetailResponse> {

    public PostsDetailRequest(long postsId) {
        setMethodName("hm.getPostsDetailV2");
        put("postsId", postsId);
    }

    @Override
    protected com.pingan.e.a.b.PostsDetailResponse parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.PostsDetailResponse(content);
    }
}
