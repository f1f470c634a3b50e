package com.pingan.e.a.a;

/**
 * Gateway request hm.getChargeItems; its answer is read into ew.
 */
public class dr extends com.pingan.e.b.c_2<com.pingan.e.a.b.ew> {

    public dr() {
        setMethodName("hm.getChargeItems");
    }

    @Override
    protected com.pingan.e.a.b.ew parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.ew(content);
    }
}
