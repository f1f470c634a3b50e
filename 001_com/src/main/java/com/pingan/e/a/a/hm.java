package com.pingan.e.a.a;

/**
 * Gateway request hm.readNotify; its answer is read into ay.
 */
public class hm extends com.pingan.e.b.c_2<com.pingan.e.a.b.ay> {

    public hm() {
        setMethodName("hm.readNotify");
    }

    @Override
    protected com.pingan.e.a.b.ay parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.ay(content);
    }
}
