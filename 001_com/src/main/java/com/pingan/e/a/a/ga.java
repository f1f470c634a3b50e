package com.pingan.e.a.a;

/**
 * Gateway request hm.addNewPraiseToComment; its answer is read into ay.
 */
public class ga extends com.pingan.e.b.c_2<com.pingan.e.a.b.ay> {

    public ga(long commentId) {
        setMethodName("hm.addNewPraiseToComment");
        put("commentId", commentId);
    }

    @Override
    protected com.pingan.e.a.b.ay parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.ay(content);
    }
}
