package com.pingan.e.a.a;

/**
 * Gateway request hm.getUserBiz; its answer is read into aw.
 */
public class aq extends com.pingan.e.b.c_2<com.pingan.e.a.b.aw> {

    public aq() {
        setMethodName("hm.getUserBiz");
    }

    @Override
    protected com.pingan.e.a.b.aw parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.aw(content);
    }
}
