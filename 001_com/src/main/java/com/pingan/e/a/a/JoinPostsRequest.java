package com.pingan.e.a.a;

/**
 * Gateway request hm.joinPosts; its answer is read into JoinPostsResponse.
 */
public class JoinPostsRequest extends com.pingan.e.b.c_2<com.pingan.e.a.b.JoinPostsResponse> {

    public JoinPostsRequest(long postsId) {
        setMethodName("hm.joinPosts");
        put("postsId", postsId);
    }

    @Override
    protected com.pingan.e.a.b.JoinPostsResponse parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.JoinPostsResponse(content);
    }
}
