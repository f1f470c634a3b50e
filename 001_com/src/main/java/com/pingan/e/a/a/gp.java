package com.pingan.e.a.a;

/**
 * Gateway request hm.snsGetMyFollowedSubjects; its answer is read into jb.
 */
public class gp extends com.pingan.e.b.c_2<com.pingan.e.a.b.jb> {

    public gp(long currentUserId, int size, long latestSubTime) {
        setMethodName("hm.snsGetMyFollowedSubjects");
        put("currentUserId", currentUserId);
        put("size", size);
        put("latestSubTime", latestSubTime);
    }

    @Override
    protected com.pingan.e.a.b.jb parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.jb(content);
    }
}
