package com.pingan.e.a.a;

/**
 * Gateway request hm.getShowcase; its answer is read into ee.
 */
public class db extends com.pingan.e.b.c_2<com.pingan.e.a.b.ee> {

    public db() {
        setMethodName("hm.getShowcase");
    }

    @Override
    protected com.pingan.e.a.b.ee parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.ee(content);
    }
}
