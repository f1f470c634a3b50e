package com.pingan.e.a.a;

/**
 * Gateway request hm.listAnchorRanking; its answer is read into mm.
 */
public class js extends com.pingan.e.b.c_2<com.pingan.e.a.b.mm> {

    public js() {
        setMethodName("hm.listAnchorRanking");
    }

    @Override
    protected com.pingan.e.a.b.mm parseContent(String content) throws Exception {
        return new com.pingan.e.a.b.mm(content);
    }
}
