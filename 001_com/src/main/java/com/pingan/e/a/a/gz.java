package com.pingan.e.a.a;

/**
 * Gateway request hm.snsGetUserDetailInfo; its answer is read into ji.
 */
public class gz extends com.pingan.e.b.c_2<com.pingan.e.a.b.ji> {

    public gz(long targetUserId, int userSize, int topicSize) {
        setMethodName("hm.snsGetUserDetailInfo");
        put("targetUserId", targetUserId);
        put("userSize", userSize);
        put("topicSize", topicSize);
    }

    @Override
    protected com.pingan.e.a.b.ji parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.ji(content);
    }
}
