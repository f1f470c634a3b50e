package com.pingan.e.a.a;

/**
 * Gateway request hm.gf; its answer is read into ay.
 */
public class gf extends com.pingan.e.b.c_2<com.pingan.e.a.b.ay> {

    public gf() {
        setMethodName("hm.gf");
    }

    @Override
    protected com.pingan.e.a.b.ay parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.ay(content);
    }
}
