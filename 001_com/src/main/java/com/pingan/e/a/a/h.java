package com.pingan.e.a.a;

/**
 * Gateway request hm.favourOrNotPosts; its answer is read into ay.
 */
public class h extends com.pingan.e.b.c_2<com.pingan.e.a.b.ay> {

    public h(long postsId, boolean favor) {
        setMethodName("hm.favourOrNotPosts");
        put("postsId", postsId);
        put("favor", favor);
    }

    @Override
    protected com.pingan.e.a.b.ay parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.ay(content);
    }
}
