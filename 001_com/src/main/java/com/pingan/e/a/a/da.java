package com.pingan.e.a.a;

/**
 * Gateway request hm.da; its answer is read into ed.
 */
public class da extends com.pingan.e.b.c_2<com.pingan.e.a.b.ed> {

    public da() {
        setMethodName("hm.da");
    }

    @Override
    protected com.pingan.e.a.b.ed parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.ed(content);
    }
}
