package com.pingan.e.a.a;

/**
 * Gateway request hm.deleteComment; its answer is read into mt.
 */
public class jh extends com.pingan.e.b.c_2<com.pingan.e.a.b.mt> {

    public jh(long commentId) {
        setMethodName("hm.deleteComment");
        put("commentId", commentId);
    }

    @Override
    protected com.pingan.e.a.b.mt parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.mt(content);
    }
}
