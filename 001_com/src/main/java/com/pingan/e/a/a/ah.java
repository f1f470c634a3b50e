package com.pingan.e.a.a;

/**
 * Gateway request hm.ah; its answer is read into ad.
 */
public class ah extends com.pingan.e.b.c_2<com.pingan.e.a.b.ad> {

    public ah() {
        setMethodName("hm.ah");
    }

    @Override
    protected com.pingan.e.a.b.ad parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.ad(content);
    }
}
