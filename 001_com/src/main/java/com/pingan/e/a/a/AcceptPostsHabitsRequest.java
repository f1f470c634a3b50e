package com.pingan.e.a.a;

/**
 * Gateway request hm.acceptPostsHabits; its answer is read into AcceptPostsHabitsResponse.
 */
public class AcceptPostsHabitsRequest extends com.pingan.e.b.c_2<com.pingan.e.a.b.AcceptPostsHabitsResponse> {

    public AcceptPostsHabitsRequest(long postsId) {
        setMethodName("hm.acceptPostsHabits");
        put("postsId", postsId);
    }

    @Override
    protected com.pingan.e.a.b.AcceptPostsHabitsResponse parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.AcceptPostsHabitsResponse(content);
    }
}
