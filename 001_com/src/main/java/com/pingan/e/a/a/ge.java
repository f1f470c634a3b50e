package com.pingan.e.a.a;

/**
 * Gateway request hm.deleteCommentPraise; its answer is read into ay.
 */
public class ge extends com.pingan.e.b.c_2<com.pingan.e.a.b.ay> {

    public ge(long commentId) {
        setMethodName("hm.deleteCommentPraise");
        put("commentId", commentId);
    }

    @Override
    protected com.pingan.e.a.b.ay parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.ay(content);
    }
}
