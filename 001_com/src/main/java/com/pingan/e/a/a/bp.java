package com.pingan.e.a.a;

/**
 * Gateway request hm.queryUserCredit; its answer is read into gf.
 */
public class bp extends com.pingan.e.b.c_2<com.pingan.e.a.b.gf> {

    public bp() {
        setMethodName("hm.queryUserCredit");
    }

    @Override
    protected com.pingan.e.a.b.gf parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.gf(content);
    }
}
