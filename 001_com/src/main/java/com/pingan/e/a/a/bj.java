package com.pingan.e.a.a;

/**
 * Gateway request hm.getMensesBasicVO; its answer is read into cc.
 */
public class bj extends com.pingan.e.b.c_2<com.pingan.e.a.b.cc> {

    public bj() {
        setMethodName("hm.getMensesBasicVO");
    }

    @Override
    protected com.pingan.e.a.b.cc parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.cc(content);
    }
}
