package com.pingan.e.a.a;

/**
 * Gateway request hm.getHotEvaluations; its answer is read into p.
 */
public class v extends com.pingan.e.b.c_2<com.pingan.e.a.b.p> {

    public v() {
        setMethodName("hm.getHotEvaluations");
    }

    @Override
    protected com.pingan.e.a.b.p parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.p(content);
    }
}
