package com.pingan.e.a.a;

/**
 * Gateway request hm.allSearchTip; its answer is read into fz.
 */
public class dv extends com.pingan.e.b.c_2<com.pingan.e.a.b.fz> {

    public dv() {
        setMethodName("hm.allSearchTip");
    }

    @Override
    protected com.pingan.e.a.b.fz parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.fz(content);
    }
}
